/*
 * Sets a level, sound off and a first champion, then quits through Go Home yes and lets the canvas
 * loop finish. It then restarts with those values changed and checks that the saved ones come
 * back.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class QuitTest {

	@Test
	public void goHomeYesSavesAndEndsTheMidletAndANewStartLoadsItBack() throws Exception {
		Phone.menu();
		MainCanvas.level = 4;
		MainCanvas.soundOn = false;
		MenuScreen.names[0] = "zed";
		MenuScreen.scores[0] = 777;
		Phone.keys(Phone.UP, Phone.FIRE);
		assertEquals(3, MenuScreen.page);
		Phone.keys(Phone.LEFT);
		assertEquals(99, MainCanvas.state);
		// The canvas' own loop ends the MIDlet.
		MainCanvas.running = true;
		Phone.canvas.run();
		assertFalse(MainCanvas.running);
		assertNotSame(Phone.midlet, MIDletBridge.getCurrentMIDlet());

		MainCanvas.level = 1;
		MainCanvas.soundOn = true;
		MenuScreen.names[0] = "AAA";
		MenuScreen.scores[0] = 0;
		// restart keeps the same in-memory record store, so the values below come from the save.
		Phone.restart();
		assertEquals(4, MainCanvas.level);
		assertEquals(4, MenuScreen.selectedLevel);
		assertFalse(MainCanvas.soundOn);
		assertEquals("zed", MenuScreen.names[0]);
		assertEquals(777, MenuScreen.scores[0]);
	}
}
