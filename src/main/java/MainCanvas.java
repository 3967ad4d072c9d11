/*
 * Runs the game's frame loop on its own thread. Each pass repaints and waits for the paint,
 * updates the screen that state selects, then sleeps so a pass takes about 70 ms. Paint and key
 * events are sent to the screen by the same state value, so state 1 needs gameScreen set.
 * SaveStorage reads and writes the static level and soundOn, filling them at startup.
 */
import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * state 0 drives menuScreen, 1 drives gameScreen, and 99 tears everything down,
 * ends the loop and ends the MIDlet.
 */
public final class MainCanvas extends Canvas implements Runnable {

	/**
	 * Star positions for updateStars; each index pairs starX with starY.
	 */
	static int[] starX = new int[85];

	static int[] starY = new int[85];

	static int starsInitialized = 0;

	static Random random = new Random(System.currentTimeMillis());

	public static int state;

	public static int lastValue;

	public static int level = 1;

	public static boolean soundOn = true;

	public static boolean active;
	
	public static boolean running;

	protected MenuScreen menuScreen;

	protected GameScreen gameScreen;

	protected Resources resources;

	protected Thread gameThread;

	public ExtremeATV_NK_240x320 midlet;

	protected PlayScreen sounds;

	protected static DirectGraphics directGraphics;

	/**
	 * The menu and resources are built before the thread starts because the first pass calls
	 * menuScreen.update at once. SaveStorage.load must run before level is copied to
	 * MenuScreen.selectedLevel, since it overwrites level.
	 */
	public MainCanvas(ExtremeATV_NK_240x320 midlet) {
		setFullScreenMode(true);
		System.out.println("w = " + this.getWidth() + "h =  "
				+ this.getHeight());
		this.midlet = midlet;
		running = true;
		state = 0;
		resources = new Resources();
		menuScreen = new MenuScreen(this);
		SaveStorage.load();
		MenuScreen.selectedLevel = level;
		gameThread = new Thread(this);
		gameThread.start();
	}

	public final void showNotify() {
		if (!active) {	return;	}
		// GameScreen.m_iState 5 is switched to 6 whenever the canvas is shown or hidden while
		// active.
		if (GameScreen.m_iState == 5) {
			GameScreen.m_iState = 6;
		}
	}

	public final void hideNotify() {
		if (active) {
			if (GameScreen.m_iState == 5) {
				GameScreen.m_iState = 6;
			}
		}
		
	}

	public final void run() {
		while (running) {
			long millis = System.currentTimeMillis();			
			repaint();
			// serviceRepaints blocks until the pending paint is done, so each frame is drawn
			// before the update that follows it.
			serviceRepaints();
			switch (state) {
			case 0:
				menuScreen.update();
				break;
			case 1:
				gameScreen.m_iUpdate();
				break;
			case 99:
				if (gameScreen != null) {
					gameScreen = null;
				}
				if (menuScreen != null) {
					menuScreen = null;
				}
				running = false;
				gameThread = null;
				resources.release();
				midlet.notifyDestroyed();
				break;
			}
			// Example: a pass that took 30 ms waits 40 ms; one that took 70 ms or more does not
			// wait. wait needs the monitor of this, hence the synchronized block; an interrupt is
			// swallowed.
			millis = System.currentTimeMillis() - millis;
			try {
				if (millis < 70L) {
					synchronized (this) {
						wait(70L - millis);
					}
				}
			} catch (Exception exception) {
			}
		}

	}

	protected final void paint(Graphics g) {
		g.setClip(0, 0, 240, 320);
		switch (state) {
		case 0:
			menuScreen.paint(g);
			break;
		case 1:
			// Fetched again on every game frame from the current Graphics and kept in a static
			// field for other code.
			directGraphics = DirectUtils.getDirectGraphics(g);
			gameScreen.m_iPaint(g);
			break;
		case 99:
			if (gameScreen != null)
				gameScreen = null;
			if (menuScreen != null)
				menuScreen = null;
			running = false;
			gameThread = null;
			resources.release();
			break;
		}
	}

	protected final void keyPressed(int key) {
		switch (state) {
		case 0:
			menuScreen.keyPressed(key);
			break;
		case 1:
			gameScreen.m_iKeyPressed(key);
			break;
		}
	}

	protected final void keyReleased(int key) {
		switch (state) {
		case 0:
			break;
		case 1:
			gameScreen.m_iKeyReleased(key);
			break;
		}
	}

	/**
	 * Stars are placed on the first call only, using that call's size, with x across twice the
	 * width. Each call drifts a star left by 0 to 5 and down by 4. Past the left edge or the
	 * bottom it respawns at a new x with y from -16 to -1, just above the top.
	 */
	protected final void updateStars(int width, int height) {
		if (starsInitialized == 0) {
			starsInitialized = 1;
			for (int i = 0; i < 85; i++) {
				starX[i] = Math.abs(random.nextInt()) % (width * 2);
				starY[i] = Math.abs(random.nextInt()) % height;
			}

		}
		for (int i = 0; i < 85; i++) {
			starX[i] -= randomRange(0, 5);
			starY[i] += 4;
			if (starX[i] < 0 || starY[i] > height) {
				starX[i] = Math.abs(random.nextInt()) % (width * 2);
				starY[i] = Math.abs(random.nextInt()) % 16 - 16;
			}
		}
	}

	/**
	 * Returns a value from min to max and tries not to repeat the previous draw, which is shared
	 * by all callers. Example with 0 to 5 and a previous draw of 4: drawing 4 again gives 4+1=5,
	 * which is at or above max - min, so it becomes 5-2=3.
	 */
	static final int randomRange(int min, int max) {
		int range;
		if ((range = max - min) == 0)
			return max;
		int k;
		if ((k = Math.abs(random.nextInt() % (range + 1))) == lastValue) {
			// With a range of 2 and a repeated 0, adding range/3 leaves 0, so range/2 is added and
			// 1 is returned.
			if ((k += range / 3) <= 0) {
				k += range / 2;
			} else if (k >= range)
				k -= range / 2;
		}
		lastValue = k;
		return min + Math.abs(k);
	}

	/**
	 * Returns 0 to i - 1; i must not be zero.
	 */
	static final int nextRandom(int i) {
		return Math.abs(random.nextInt() % i);
	}
}
