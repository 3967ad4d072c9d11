/*
 * Runs the game's front-end screens on a 240x320 canvas: an intro logo fade, a title page, a
 * vertically scrolling eight-item main menu, text pages, a quit prompt, name entry after a score,
 * a local five-row champions table and a ten-row online table. The static int page selects what
 * update(), paint() and keyPressed() do, and setPage() is the usual way to switch pages while
 * resetting list scroll or menu positions. update() handles per-frame loading and page moves; page
 * -1 creates the game screen and sets MainCanvas.state to 1. paint() draws and also advances
 * animations such as the fade, the menu scroll and the caret blink. parseScores() fills the online
 * table and sets scoreReady, which switches page 62 from waiting text to the table.
 */
import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MenuScreen {
	/**
	 * Corners of a full-screen quad, filled with fadeColor during the intro fade.
	 */
	int[] polyX = { 0, 240, 240, 0 }, polyY = { 0, 0, 320, 320 };
	/**
	 * Time in milliseconds of the last name-entry key, used for the 1000 ms multi-tap window.
	 */
	public static long lastKeyTime = 0;
	/**
	 * Page 62 flags: scoreRequested is set by OK, connectionStarted keeps it to one NetworkThread
	 * per request, and scoreReady is set by parseScores. cursorBlink toggles the name-entry caret.
	 */
	protected static boolean scoreRequested, connectionStarted, scoreReady, cursorBlink;
	public static IntroAnimation introAnimation;
	/**
	 * ARGB fill for the intro overlay; it starts as opaque black.
	 */
	int fadeColor = 0xFF000000;
	boolean fadingIn = true;
	/**
	 * Counts update() calls on page 4; above 50 the intro ends.
	 */
	int introTimer;
	/**
	 * Pages seen here: 4 intro, 5 title, 6 menu, 61 guide, 62 online table, 63 about, 64 quit
	 * path, 3 quit prompt, 65 name entry, 71 training, 73 champions, 74 submit prompt, and -1 to
	 * start the game. scrollX is the vertical base of the menu rows; targetX is where the current
	 * scroll step stops.
	 */
	protected static int pendingScore, page, selectedLevel = 1, lastKey, charIndex, scoreWaitTicks = 0,
	scrollX = 160, targetX, scrollDirection, textShift = 1, frameCounter, listOffset = 0, scoreRank;
	/**
	 * menuSelection indexes menuItems, 0 to 7; caretTick counts paint frames on name entry.
	 */
	private static byte caretTick, menuSelection = 0;
	/**
	 * keyChars holds the letters cycled by the digit key last pressed on name entry.
	 */
	protected static String nameInput = "", keyChars = "";
	/**
	 * Slots used here: 1 intro picture, 2 arrow sheet, 3 title, 4 menu background, 5 loading
	 * image.
	 */
	protected static Image[] images = new Image[15];
	static MainCanvas gameCanvas;
	private static NetworkThread networkThread;

	// High score table data
	protected static String[] names = new String[5];
	/**
	 * Parallel to names; both are shown by drawHighScores and hold five rows.
	 */
	protected static int[] scores = new int[5];
	protected static int[] menuPositions = new int[8];
	/**
	 * Rows of the online table; parseScores resets each to "empty" and "--" before filling.
	 */
	private static final String[] highScoreNames = new String[] {
		"empty", "empty", "empty", "empty", "empty", "empty", "empty", "empty", "empty", "empty"};
	private static final String[] highScoreValues = new String[] {
		"--", "--", "--", "--", "--", "--", "--", "--", "--", "--"};

	// Menu strings
	private static final String[] menuItems = new String[] {
		"Begin", "Guide", "Training", "SOUND on", "Champions", "ATV Legends", "ABOUT", "Quit"};
	/**
	 * The two leading empty strings push the text down two 15-pixel rows in drawList.
	 */
	private static final String[] guideText = new String[] {
		"",
		"",
		"It's the world's craziest",
		"sport - racing down",
		"extreme slopes on your",
		"high speed ATV. And",
		"here's your chance to",
		"get some adrenaline",
		"pumping, pulse racing",
		"action as you compete",
		"for the ultimate",
		"prize - the World",
		"Extreme ATV Trophy!"
	};
	private static final String[] topTenText = new String[] {
		"",
		"",
		"List of top 10 players",
		"and their score.",
		"Downloading data may ",
		"take some time.",
		"",
		"This functionality is",
		"available only with",
		"compatible handsets & ",
		"operator networks."
	};
	private static final String[] aboutText = new String[] {
		"",
		"",
		"Extreme ATV",
		"© 2007 Brightfield:",
		"Digital & Handheld",
		"Entertainment",
		"All Rights Reserved",
		"www.brightfield.example"
	};
	private static final String[] wannaCompeteText = new String[] {
		"",
		"",
		"Wanna compete with other",
		"gamers? Submit your score",
		"now ... ",
		"",
		"(Note: This function is",
		"available  only with",
		"compatible handsets & ",
		"operator networks.)"
	};
	private static final String[] trainingText = new String[] {
		"",
		"",
		"Press 2/UP",
		"      to jump.",
		"Press 2/UP twice",
		"      for a power jump."
	};

	// Menu rendering helpers
	private static int[] menuYs = new int[] { 160, 180, 200, 220, 240, 260, 120, 140 };
	static Image logoImage, digitalImage;

	/**
	 * Loads the logo, intro animation, title images and sound, then starts on the intro page.
	 * Failures in the first try block are dropped without output.
	 */
	public MenuScreen(MainCanvas gameCanvas) {
		MenuScreen.gameCanvas = gameCanvas;

		try {
			logoImage = Image.createImage("/logo.png");
            digitalImage = Image.createImage("/digital-ent.png");
			AnimationData animationData = new AnimationData("/logo.anu", logoImage, logoImage, false);
			introAnimation = new IntroAnimation(animationData);
		}
		catch (Exception ex) {
		}

		try {
			images[1] = Image.createImage("/1intro.png");
			images[3] = Image.createImage("/gametitle.png");
			// The constructor assigns the sound object into the canvas, so canvas code can reach
			// it.
			gameCanvas.sounds = new PlayScreen();
			PlayScreen.load();
		}
		catch (Exception ex) {
			System.out.println("LOGO_PAGE error..." + ex);
		}

		setPage(4);
	}

	/**
	 * frameCounter wraps from 361 back to 0, so it stays within 0 to 360.
	 */
	public final void update() {
		frameCounter++;
		if (frameCounter > 360) {
			frameCounter = 0;
		}

		switch (page) {
		// Reached by choosing menu item 0. The page goes to 6 first, so the menu shows on return.
		// A GameScreen is built only when none exists; otherwise a level above 7 wraps to 1.
		case -1:
			PlayScreen.reset();
			setPage(6);
			if (gameCanvas.gameScreen == null) {
				try {
					gameCanvas.gameScreen = new GameScreen(gameCanvas);
					GameScreen.m_iLevel = selectedLevel;
					System.out.println("creating game object");
				}
				catch (Exception ex) {
					System.out.println("error in creation game object menu class" + ex);
				}
			}
			else if (GameScreen.m_iLevel > 7) {
				GameScreen.m_iLevel = 1;
			}
			MainCanvas.state = 1;
			return;

		// The quit path stops sound here; paint() then moves the page on to 3.
		case 64:
			PlayScreen.reset();
			break;

		// The test passes on the 51st increment, which matches the 51 frames the fade takes.
		case 4:
			introTimer++;
			if (introTimer > 50) {
				setPage(5);
				return;
			}
			break;

		// Loads the background, arrow sheet and loading images that later pages draw; this runs on
		// every update while the title is shown.
		case 5:
			try {
				images[4] = Image.createImage("/menubg.png");
				images[2] = Image.createImage("/arrows.png");
				images[5] = Image.createImage("/loading.png");
			}
			catch (Exception ex) {
				System.out.println("LOGO_PAGE error..." + ex);
			}
			PlayScreen.show(0);
			return;

		case 6:
			try {
				gameCanvas.updateStars(240, 40);
				PlayScreen.show(0);
				return;
			}
			catch (Exception ex) {
				System.out.println("MENU_PAGE error..." + ex);
				return;
			}

		case 61:
		case 62:
		case 63:
		case 71:
		case 72:
		case 73:
			PlayScreen.show(0);
			return;
		}
	}

	/**
	 * DirectGraphics is needed for fillPolygon with an ARGB colour, which gives the translucent
	 * fade.
	 */
	public final void paint(Graphics g) {
		DirectGraphics dg = DirectUtils.getDirectGraphics(g);
		
		switch (page) {
		// Quit prompt: the left soft key is labelled yes and the right one no; keyPressed case 3
		// acts on them.
		case 3:
			drawBackground(g);
			gameCanvas.resources.drawText(g, "Go Home?", 120, 160, 0x11, false);
			gameCanvas.resources.drawText(g, "yes", 1, 273, 0x14, false);
			gameCanvas.resources.drawText(g, "no", 238, 273, 0x18, false);
			break;

		case 4: {
			g.setColor(0, 0, 0);
			g.fillRect(0, 0, 240, 320);
			
			introAnimation.update();
			// The 172x44 clip hides the logo's first 12 columns, because the image is drawn from x
			// 14 while the clip starts at 26.
			g.setClip(26, 138, 172, 44);
			g.drawImage(logoImage, 14, 138, 20);
			g.setClip(0, 0, 240, 320);
			g.drawImage(digitalImage, 115, 193, 0x11);
			// Fade in intro
			if (fadingIn) {
				// Lowers the alpha byte by 5 per frame. From 0xFF it reaches 0 after 51 frames.
				fadeColor -= 0x05000000;
				// The unsigned shift reads the alpha byte even though the int is negative. Setting
				// fadeColor to 0 keeps later frames fully transparent.
				if (((fadeColor >>> 24) == 0) && (introTimer > 0)) {
					fadingIn = false;
					fadeColor = 0;
				}
			}
			dg.fillPolygon(polyX, 0, polyY, 0, 4, fadeColor);
			introAnimation.draw(g);
			// When the intro ends, the fade is re-armed as opaque white with fadingIn set.
			if (introTimer > 50) {
				fadeColor = 0xffffffff;
				fadingIn = true;
				return;
			}
			break;
		}

		case 5:
			g.setColor(0xFFFFFFFF);
			g.fillRect(0, 0, 240, 320);
			g.drawImage(images[1], 0, 0, 0x14);
			gameCanvas.resources.drawText(g, "press fire", 120, 280, 0x11, false);
			return;

		// The menu rows are drawn at scrollX-160, scrollX and scrollX+160. Eight rows of 20 pixels
		// span 160, so the copies tile and the list appears to wrap while scrolling.
		case 6:
			try {
				drawBackground(g);
				g.drawImage(images[3], 120, 10, 0x11);
				drawDownArrow(g, 115, 105);
				drawUpArrow(g, 115, 217);
				drawCenteredLabel(g, menuItems[menuSelection], 160);
				drawMenuItems(g, scrollX - 160);
				drawMenuItems(g, scrollX);
				drawMenuItems(g, scrollX + 160);
				return;
			}
			catch (Exception ex) {
				System.out.println("in menu page 222222222222222222");
				return;
			}

		case 61:
			drawBackground(g);
			drawTitle(g, "Guide");
			drawList(g, guideText);
			drawRightSoftKey(g, "BACK", 0x18);
			return;

		case 62:
			drawBackground(g);
			// Three states: an info text before OK, "getting score" while waiting, and the table
			// once parseScores has run.
			if (!scoreRequested && !scoreReady) {
				drawTitle(g, "ATV Legends");
				drawLeftSoftKey(g, "OK", 0x14);
				drawList(g, topTenText);
			}
			else if (scoreRequested && !scoreReady) {
				gameCanvas.resources.drawText(g, "getting score ...", 120, 160, 0x11);
				// The waiting text is painted for five frames before the thread starts.
				if (scoreWaitTicks < 5) {
					scoreWaitTicks++;
				}
				else if (!connectionStarted) {
					connectionStarted = true;
					try {
						networkThread = new NetworkThread(1);
						networkThread.start();
					}
					catch (Exception ex) {
						System.out.println("Exception in in");
					}
				}
			}
			else if (scoreRequested && scoreReady) {
				drawScoreTable(g);
			}
			drawRightSoftKey(g, "BACK", 0x18);
			return;

		case 63:
			drawBackground(g);
			drawTitle(g, "About");
			drawList(g, aboutText);
			drawRightSoftKey(g, "BACK", 0x18);
			return;

		// Set directly, without setPage, after update() has stopped the sound.
		case 64:
			PlayScreen.reset();
			page = 3;
			return;

		case 65:
			drawBackground(g);
			drawNameEntry(g);
			drawTitle(g, "ENTER NAME");
			drawLeftSoftKey(g, "OK", 0x14);
			drawRightSoftKey(g, "BACK", 0x18);
			return;

		case 71:
			drawBackground(g);
			drawTitle(g, "Training");
			drawList(g, trainingText);
			drawRightSoftKey(g, "BACK", 0x18);
			return;

		case 72:
			return;

		case 73:
			drawBackground(g);
			drawTitle(g, "Champions");
			drawHighScores(g);
			drawLeftSoftKey(g, "OK", 0x14);
			drawRightSoftKey(g, "BACK", 0x18);
			return;

		case 74:
			drawBackground(g);
			drawTitle(g, "wanna compete");
			drawList(g, wannaCompeteText);
			drawLeftSoftKey(g, "yes", 0x14);
			drawRightSoftKey(g, "no", 0x18);
			return;
		}
	}

	/**
	 * Covers the 240-pixel width with two copies of the background at x 0 and 120, anchored
	 * top-left (0x14).
	 */
	protected static final void drawBackground(Graphics g) {
		g.drawImage(images[4], 0, 0, 0x14);
		g.drawImage(images[4], 120, 0, 0x14);
	}

	/**
	 * Draws up to 15 rows, 15 pixels apart from y 55, starting at listOffset. For example,
	 * guideText has 13 lines, so 0 + 15 < 13 fails and no arrow is drawn.
	 */
	protected static final void drawList(Graphics g, String[] items) {
		int count = items.length;
		int visibleRow = 0;
		for (int i = listOffset; (i < count) && (visibleRow < 15); i++, visibleRow++) {
			if (listOffset > 0) {
				drawDownArrow(g, 120, 278);
			}
			if ((listOffset + 15) < count) {
				drawUpArrow(g, 120, 283);
			}
			gameCanvas.resources.drawText(g, items[i], 53, 55 + (visibleRow * 15), 1);
		}
	}

	/**
	 * Each call also advances the scroll by 4, and paint calls it three times, so a 20-pixel step
	 * takes two frames. Going up from 160 to a target of 180 gives 164, 168, 172, then 176, 180.
	 * The next call sees the target reached, ends the step and moves the selection.
	 */
	private final void drawMenuItems(Graphics g, int yOffset) {
		if (MainCanvas.active) {
			menuItems[0] = GameScreen.m_bRestart ? "Try Again" : "Continue";
		}
		// Show current sound state
		menuItems[3] = !MainCanvas.soundOn ? "Sound off" : "Sound on";

		if (scrollDirection == 1) {
			if (scrollX < targetX) {
				scrollX += 4;
				// At 300 both values jump back by one 160-pixel cycle to 140. The tiled copies
				// look the same, and scrollX stays bounded.
				if (scrollX == 300) {
					targetX = 140;
					scrollX = 140;
				}
			}
			else {
				scrollDirection = 0;
				menuSelection--;
				if (menuSelection < 0) {
					menuSelection = 7;
				}
			}
		}
		else if (scrollDirection == 2) {
			if (scrollX > targetX) {
				scrollX -= 4;
				// Mirrors the upward wrap: 40 plus one 160-pixel cycle gives 200.
				if (scrollX == 40) {
					targetX = scrollX + 160;
					scrollX = targetX;
				}
			}
			else {
				scrollDirection = 0;
				menuSelection++;
				if (menuSelection >= 8) {
					menuSelection = 0;
				}
			}
		}

		for (int i = 0; i < 8; i++) {
			// Only rows from y 120 to 200 are drawn, five rows centred on 160, where the selected
			// item sits. The last argument highlights the selected item.
			if ((yOffset + (i * 20)) >= menuYs[6] && (yOffset + (i * 20)) <= menuYs[2]) {
				if (i == menuSelection) {
					gameCanvas.resources.drawText(g, menuItems[i], 120, yOffset + (i * 20), 0x11, true);
				}
				else {
					gameCanvas.resources.drawText(g, menuItems[i], 120, yOffset + (i * 20), 0x11, false);
				}
			}
		}
	}

	/**
	 * The soft-key labels sit in the bottom corners at y 300.
	 */
	protected static final void drawRightSoftKey(Graphics g, String text, int font) {
		gameCanvas.resources.drawText(g, text, 238, 300, font, true);
	}

	protected static final void drawLeftSoftKey(Graphics g, String text, int font) {
		gameCanvas.resources.drawText(g, text, 1, 300, font, true);
	}

	protected static final void drawTitle(Graphics g, String text) {
		gameCanvas.resources.drawText(g, text, 120, 20, 0x11, true);
	}

	/**
	 * textShift flips sign each frame, so the two arrows, 12 pixels left and 8 pixels right of the
	 * text, move one pixel toward and away from it in turn.
	 */
	protected static final void drawCenteredLabel(Graphics g, String text, int y) {
		textShift = -1 * textShift;
		int leftX = Resources.textLeft(text, 120, 0x11) - 12;
		drawLeftArrow(g, Resources.textRight(text, 120, 0x11) + 8 - textShift, y + 1);
		drawRightArrow(g, leftX + textShift, y + 1);
	}

	/**
	 * Each arrow helper clips a small window and offsets the sheet so that one frame of images[2]
	 * shows through. The helpers leave that clip set.
	 */
	protected static final void drawLeftArrow(Graphics g, int x, int y) {
		g.setClip(x, y, 6, 10);
		g.drawImage(images[2], x - 26, y, 0x14);
	}

	protected static final void drawRightArrow(Graphics g, int x, int y) {
		g.setClip(x, y, 6, 10);
		g.drawImage(images[2], x - 20, y, 0x14);
	}

	protected static final void drawUpArrow(Graphics g, int x, int y) {
		g.setClip(x, y, 10, 10);
		g.drawImage(images[2], x - 10, y, 0x14);
	}

	protected static final void drawDownArrow(Graphics g, int x, int y) {
		g.setClip(x, y, 10, 10);
		g.drawImage(images[2], x, y, 0x14);
	}

	/**
	 * Keys are routed by page. The code treats -6 as the left soft key (yes/OK), -7 as the right
	 * one (no/BACK), -5 and '5' as fire, and '2'/-1 and '8'/-2 as up and down.
	 */
	public final void keyPressed(int key) {
		switch (page) {
		case 3:
			if (key == -6) {
				// Confirming quit stores the current level, raises MainCanvas.level if it was
				// passed, saves, and sets canvas state 99.
				selectedLevel = GameScreen.m_iLevel;
				if (selectedLevel >= MainCanvas.level) {
					MainCanvas.level = selectedLevel;
				}
				SaveStorage.save();
				MainCanvas.state = 99;
				return;
			}
			else if (key == -7) {
				// Declining resets the menu to its first item, unscrolled.
				menuSelection = 0;
				scrollX = 160;
				targetX = 0;
				scrollDirection = 0;
				page = 6;
			}
			break;

		case 5:
			if ((key == -5) || (key == '5')) {
				setPage(6);
				return;
			}
			break;

		case 6:
			try {
				// The intro picture is released once the menu takes a key.
				if (images[1] != null) {
					images[1] = null;
				}
				handleMenuKey(key);
				return;
			}
			catch (Exception ex) {
				System.out.println("in keypress");
				return;
			}

		case 61:
		case 71:
			if (key == -7) {
				page = 6;
				return;
			}
			break;

		case 62:
			if (key == -7) {
				// All request state is cleared, so the next visit starts again from the info text.
				NetworkThread.cancel();
				networkThread = null;
				scoreWaitTicks = 0;
				scoreReady = false;
				connectionStarted = false;
				scoreRequested = false;
				page = 6;
				return;
			}
			else if (key == -6 && !scoreRequested) {
				scoreRequested = true;
				return;
			}
			break;

		case 63:
			if (key == -7) {
				page = 6;
				return;
			}
			break;

		case 65:
			if (key == -7) {
				page = 6;
				return;
			}
			handleNameKey(key);
			return;

		case 72:
			return;

		case 73:
			if (key == -7) {
				page = 6;
				return;
			}
			else if (key == -6) {
				setPage(74);
				return;
			}
			break;

		case 74:
			if (key == -7) {
				page = 6;
				return;
			}
			else if (key == -6) {
				// Starts a NetworkThread with argument 2. The finally block returns to the menu
				// even if starting it throws.
				try {
					networkThread = new NetworkThread(2);
					networkThread.start();
				}
				catch (Exception ex) {
					System.out.println("error in connection " + ex);
				}
				finally {
					page = 6;
				}
				return;
			}
			break;
		}
	}

	/**
	 * Up and down start a one-row scroll that drawMenuItems completes. Selection keys are ignored
	 * while a scroll is running, so the selection always matches a resting row.
	 */
	private final void handleMenuKey(int key) {
		switch (key) {
		case '2':
		case -1:
			if (scrollDirection == 0) {
				scrollDirection = 1;
				targetX = scrollX + 20;
				return;
			}
			break;

		case '8':
		case -2:
			if (scrollDirection == 0) {
				scrollDirection = 2;
				targetX = scrollX - 20;
				return;
			}
			break;

		case '5':
		case -5:
		case -6:
			if (scrollDirection == 0) {
				switch (menuSelection) {
				case 0:
					menuSelection = 0;
					page = -1;
					return;

				case 1:
					menuSelection = 1;
					setPage(61);
					return;

				case 2:
					menuSelection = 2;
					setPage(71);
					return;

				case 3:
					// Turning sound off stops playback; turning it on only flips the flag.
					MainCanvas.soundOn = !MainCanvas.soundOn;
					if (!MainCanvas.soundOn) {
						PlayScreen.reset();
						return;
					}
					break;

				case 4:
					menuSelection = 4;
					setPage(73);
					return;

				case 5:
					menuSelection = 5;
					setPage(62);
					return;

				case 6:
					menuSelection = 6;
					setPage(63);
					return;

				case 7:
					// Goes through page 64, where update() stops sound and paint() then shows the
					// quit prompt.
					setPage(64);
				}
				return;
			}
			break;

		case -7:
			return;
		}
	}

	/**
	 * An unlisted target leaves page unchanged; 64's break has the same effect as a return.
	 */
	private static final void setPage(int targetPage) {
		switch (targetPage) {
		case 4:
			page = 4;
			return;

		case 5:
			page = 5;
			return;

		case 6:
			resetMenuPositions();
			page = 6;
			return;

		case 61:
			resetList(guideText);
			page = 61;
			return;

		case 62:
			resetList(topTenText);
			page = 62;
			return;

		case 63:
			resetList(aboutText);
			page = 63;
			return;

		case 64:
			page = 64;
			break;

		case 71:
			resetList(trainingText);
			page = 71;
			return;

		case 73:
			page = 73;
			return;

		case 74:
			resetList(wannaCompeteText);
			page = 74;
			return;
		}
	}

	private static final void resetMenuPositions() {
		for (int i = 0; i < 8; i++) {
			menuPositions[i] = menuYs[i];
		}
	}

	/**
	 * Scrolls any list back to its first line.
	 */
	protected static final void resetList(String[] items) {
		listOffset = 0;
	}

	private static final void resetNameInput() {
		nameInput = "";
		scoreRank = -1;
		caretTick = 0;
		cursorBlink = false;
	}

	/**
	 * SaveStorage.findSlot gives -1 when the score earns no place; the player then goes back to
	 * the menu instead of name entry.
	 */
	protected static final void beginScoreEntry(int score) {
		pendingScore = score;
		resetNameInput();
		scoreRank = SaveStorage.findSlot(score);
		if (scoreRank != -1) {
			// Debug output
			for (int i = 0; i < 5; i++) {
				System.out.println("" + names[i] + "   " + scores[i]);
			}
			page = 65;
		}
		else {
			menuSelection = 0;
			resetMenuPositions();
			page = 6;
		}
	}

	/**
	 * Multi-tap: the same key within 1000 ms replaces the last character with the next one in
	 * keyChars, wrapping with the modulo. Pressing '2' five times quickly gives a, b, c, 2, then a
	 * again. A slower repeat or a different key appends the first character.
	 */
	private static final void appendNameChar(int key) {
		long delta = System.currentTimeMillis() - lastKeyTime;
		lastKeyTime = System.currentTimeMillis();

		if (lastKey == key) {
			if (delta <= 1000) {
				charIndex++;
				charIndex %= keyChars.length();
				nameInput = nameInput.substring(0, nameInput.length() - 1) + keyChars.charAt(charIndex);
			}
			else {
				charIndex = 0;
				nameInput = nameInput + keyChars.charAt(charIndex);
				lastKey = 0;
			}
		}
		else {
			charIndex = 0;
			nameInput = nameInput + keyChars.charAt(charIndex);
		}
		lastKey = key;
	}

	private static final void handleNameKey(int key) {
		switch (key) {
		// Deleting also breaks a tap sequence, so the next digit appends instead of cycling.
		case '*':
			if (nameInput.length() > 0) {
				nameInput = nameInput.substring(0, nameInput.length() - 1);
			}
			lastKey = 0;
			break;

		case -6:
		case -5:
			// Stores pendingScore at the rank found earlier, then shows the champions table.
			SaveStorage.insertScore(scoreRank, pendingScore);
			page = 73;
			break;

		case '0':
			keyChars = "0 ";
			// The length check comes first, so at eight characters repeated taps also stop cycling
			// the last one.
			if (nameInput.length() < 8) {
				appendNameChar(key);
				return;
			}
			break;

		case '1':
			keyChars = ".,?!@-_1";
			if (nameInput.length() < 8) {
				appendNameChar(key);
				return;
			}
			break;

		case '2':
			keyChars = "abc2";
			if (nameInput.length() < 8) {
				appendNameChar(key);
				return;
			}
			break;

		case '3':
			keyChars = "def3";
			if (nameInput.length() < 8) {
				appendNameChar(key);
				return;
			}
			break;

		case '4':
			keyChars = "ghi4";
			if (nameInput.length() < 8) {
				appendNameChar(key);
				return;
			}
			break;

		case '5':
			keyChars = "jkl5";
			if (nameInput.length() < 8) {
				appendNameChar(key);
				return;
			}
			break;

		case '6':
			keyChars = "mno6";
			if (nameInput.length() < 8) {
				appendNameChar(key);
				return;
			}
			break;

		case '7':
			keyChars = "pqrs7";
			if (nameInput.length() < 8) {
				appendNameChar(key);
				return;
			}
			break;

		case '8':
			keyChars = "tuv\u00dc8";
			if (nameInput.length() < 8) {
				appendNameChar(key);
				return;
			}
			break;

		case '9':
			keyChars = "wxyz9";
			if (nameInput.length() < 8) {
				appendNameChar(key);
				return;
			}
			break;

		default:
			lastKey = 0;
			break;
		}
	}

	/**
	 * Five rows, 17 pixels apart from y 80, under column headings at x 90 and 150.
	 */
	private static final void drawHighScores(Graphics g) {
		gameCanvas.resources.drawText(g, "name", 90, 60, 0x11);
		gameCanvas.resources.drawText(g, "score", 150, 60, 0x11);
		int length = names.length;
		for (int i = 0; i < length; i++) {
			gameCanvas.resources.drawText(g, names[i], 90, 80 + (i * 17), 0x11);
			gameCanvas.resources.drawText(g, "" + scores[i], 150, 80 + (i * 17), 0x11);
		}
	}

	/**
	 * The caret toggles every fifth paint frame and is placed 6 pixels per character. With "abc",
	 * textLength is 2, so x is 79 + 12 + 6 = 97. With an empty name the clamp gives 85.
	 */
	private static final void drawNameEntry(Graphics g) {
		int xPos = 0, yPos = 0, width = 0, height = 0;
		int textLength = nameInput.length() - 1;

		if (textLength < 0) {
			textLength = 0;
		}

		g.setColor(0xFF000000);
		g.fillRect(79, 155, 80, 25);
		g.setColor(6, 65, 89);
		g.drawRect(79, 155, 80, 25);
		gameCanvas.resources.drawText(g, nameInput, 82, 161, 0x14);

		caretTick++;
		if (caretTick % 5 == 0) {
			cursorBlink = !cursorBlink;
		}

		if (cursorBlink && (nameInput.length() < 8)) {
			gameCanvas.resources.drawText(g, "_", 79 + (textLength * 6) + 6, 164, 0x14);
		}
	}

	/**
	 * White panel, black header strip and red body, with up to ten rows 10 pixels apart from y 60.
	 */
	public static final void drawScoreTable(Graphics g) {
		g.setColor(0xFFFFFFFF);
		g.fillRoundRect(5, 10, 230, 280, 10, 10);
		g.setColor(0xFF000000);
		g.fillRoundRect(10, 15, 220, 30, 10, 10);
		g.setColor(0xFFBD0000);
		g.fillRoundRect(10, 50, 220, 123, 10, 10);

		gameCanvas.resources.drawText(g, "No.", 22, 20, 0x11, true);
		gameCanvas.resources.drawText(g, "Name", 67, 20, 0x11, true);
		gameCanvas.resources.drawText(g, "Score", 135, 20, 0x11, true);

		for (int i = 0; i < highScoreNames.length; i++) {
			if ((highScoreNames[i] != null) && (highScoreValues[i] != null)) {
				gameCanvas.resources.drawText(g, "" + (i + 1) + ".", 15, 60 + (i * 10), 0x14);
				gameCanvas.resources.drawText(g, highScoreNames[i], 50, 60 + (i * 10), 0x14);
				gameCanvas.resources.drawText(g, highScoreValues[i], 120, 60 + (i * 10), 0x14);
			}
		}
	}

	/**
	 * Each entry is a field, a two-character separator starting with '~', then the value and the
	 * same separator. For "bob~~120~~ann~~90~~" the first pass gives bob and 120, and skipping
	 * temp.length() + 2 leaves "ann~~90~~". The text "null~~null" keeps the defaults, and
	 * scoreReady is set in either case.
	 */
	static final void parseScores(String data) {
		for (int i = 0; i < 10; i++) {
			highScoreNames[i] = "empty";
			highScoreValues[i] = "--";
		}

		String temp = null;
		int index = 0;
		if (!((data = data.trim()).equals("null~~null"))) {
			while (data.length() > 2) {
				temp = data.substring(0, data.indexOf('~'));
				highScoreNames[index] = temp;

				String rest = data.substring(temp.length() + 2, data.length());
				temp = rest.substring(0, rest.indexOf('~'));
				highScoreValues[index] = temp;

				data = rest.substring(temp.length() + 2, rest.length());
				index++;
			}
		}
		scoreReady = true;
	}
}
