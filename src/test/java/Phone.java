import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Random;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;

/**
 * Starts the game in the headless emulator, then stops the canvas' own loop so that a test steps
 * it frame by frame as MainCanvas.run does: paint, then update.
 */
final class Phone {

	static final int LEFT = -6, RIGHT = -7, FIRE = -5, UP = -1, DOWN = -2;

	static ExtremeATV_NK_240x320 midlet;

	static MainCanvas canvas;

	static Image screen;

	static void start(String... jadLines) throws Exception {
		File jad = File.createTempFile("game", ".jad");
		Files.write(jad.toPath(), (String.join("\n", jadLines) + "\n").getBytes("UTF-8"));
		Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system", "--resizableDevice", "240",
				"320", "ExtremeATV_NK_240x320", "--propertiesjad", jad.getPath() });
		attach();
	}

	/** Starts the MIDlet again in the same emulator, with the same record store. */
	static void restart() throws Exception {
		((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
		attach();
	}

	private static void attach() throws Exception {
		midlet = (ExtremeATV_NK_240x320) MIDletBridge.getCurrentMIDlet();
		// The emulator sets the current screen on its own thread.
		for (int i = 0; i < 500 && Display.getDisplay(midlet).getCurrent() == null; i++) {
			Thread.sleep(10);
		}
		canvas = (MainCanvas) Display.getDisplay(midlet).getCurrent();
		MainCanvas.running = false;
		canvas.gameThread.join();
		MainCanvas.random = new Random(7);
		screen = Image.createImage(240, 320);
	}

	/** Starts the game and leaves it on the main menu. */
	static void menu() throws Exception {
		start();
		frames(52);
		keys(FIRE);
	}

	/** As loaded from a save where this level was reached: Begin loads into the level select. */
	static void beginUnlocked(int level) {
		MainCanvas.level = level;
		MenuScreen.selectedLevel = level;
		keys(FIRE);
		frames(17);
	}

	/** From the main menu with Begin selected, through loading and the level panel into play. */
	static void begin() {
		keys(FIRE);
		frames(20);
		keys(FIRE);
		for (int i = 0; i < 100 && GameScreen.m_iState != 5; i++) {
			frames(1);
		}
	}

	static void frames(int n) {
		for (int i = 0; i < n; i++) {
			canvas.paint(screen.getGraphics());
			if (MainCanvas.state == 0) {
				canvas.menuScreen.update();
			} else if (MainCanvas.state == 1) {
				canvas.gameScreen.m_iUpdate();
			}
		}
	}

	/** Presses and releases each key, with three frames after each. */
	static void keys(int... keys) {
		for (int key : keys) {
			canvas.keyPressed(key);
			canvas.keyReleased(key);
			frames(3);
		}
	}

	/** Puts a pickable of this type where the update moves it onto the player. */
	static int[] pickable(int type) throws Exception {
		Player player = canvas.gameScreen.m_oPlayer;
		int[] item = { type, player.m_iPlayerX + 8, player.m_iPlayerY + 2, 27, 46 };
		canvas.gameScreen.m_vAnimPickables.addElement(item);
		set("m_iPickableCount", get("m_iPickableCount") + 1);
		return item;
	}

	/** How many pixels of the screen in this box are drawn in this colour. */
	static int pixels(int x, int y, int w, int h, int rgb) {
		int[] argb = new int[w * h];
		screen.getRGB(argb, 0, w, x, y, w, h);
		int count = 0;
		for (int i = 0; i < argb.length; i++) {
			count += (argb[i] & 0xFFFFFF) == rgb ? 1 : 0;
		}
		return count;
	}

	/** A private field of GameScreen, static or of the game's GameScreen. */
	static int get(String name) throws Exception {
		return ((Number) field(GameScreen.class, canvas.gameScreen, name)).intValue();
	}

	static void set(String name, int value) throws Exception {
		Field f = GameScreen.class.getDeclaredField(name);
		f.setAccessible(true);
		if (f.getType() == byte.class) {
			f.setByte(null, (byte) value);
		} else {
			f.setInt(null, value);
		}
	}

	static Object field(Class<?> type, Object target, String name) throws Exception {
		Field f = type.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(target);
	}
}
