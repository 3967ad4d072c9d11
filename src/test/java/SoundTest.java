/*
 * Tests the sound setting through the Phone helper. The fourth menu entry toggles
 * MainCanvas.soundOn and its label, and the first player stops and starts with it. Closing that
 * player makes the next menu frame replace it with a started one.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;

import javax.microedition.media.Player;

import org.junit.Test;

public class SoundTest {

	@Test
	public void soundItemFlipsTheFlagAndTheLabelAndOffStopsTheMusic() throws Exception {
		Phone.menu();
		Player music = PlayScreen.players[0];
		assertEquals(Player.STARTED, music.getState());
		// The array is read once here, so the later label checks pass only if the menu rewrites
		// index 3 of this same array in place.
		String[] items = (String[]) Phone.field(MenuScreen.class, null, "menuItems");

		Phone.keys(Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.FIRE);
		assertEquals(false, MainCanvas.soundOn);
		assertEquals("Sound off", items[3]);
		assertNotEquals(Player.STARTED, music.getState());

		Phone.keys(Phone.FIRE);
		assertEquals(true, MainCanvas.soundOn);
		assertEquals("Sound on", items[3]);
		assertEquals(Player.STARTED, music.getState());
	}

	@Test
	public void musicClosedAtItsEndIsMadeAgainAndStartedByTheNextMenuFrame() throws Exception {
		Phone.menu();
		Player music = PlayScreen.players[0];
		music.close();

		Phone.frames(1);
		assertNotSame(music, PlayScreen.players[0]);
		assertEquals(Player.STARTED, PlayScreen.players[0].getState());
	}
}
