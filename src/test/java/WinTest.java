/*
 * Starts level 7 one star short of the target and follows the win. State 5 gives way to state 7,
 * the wheels animation ends, and a fully white screen fades out. Fire then leads through state 17
 * to page 65.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class WinTest {

	@Test
	public void clearingLevelSevenShowsTheFadingCongratulationsThenTheFinalBoard() throws Exception {
		Phone.menu();
		Phone.begin();
		GameScreen.m_iLevel = 7;
		Phone.set("m_iStarCount", Phone.get("m_iTargetStarCount") - 1);
		Phone.pickable(0);
		// Capped at 40 frames so a win that never comes fails the state check below instead of
		// looping forever.
		for (int i = 0; i < 40 && GameScreen.m_iState == 5; i++) {
			Phone.frames(1);
		}
		assertEquals(7, GameScreen.m_iState);
		// The well-done animation plays first, then the overlay fades in from white.
		for (int i = 0; i < 20 && !Phone.canvas.gameScreen.m_oWheels.isEnded(); i++) {
			Phone.frames(1);
		}
		Phone.frames(1);
		assertEquals(240 * 200, Phone.pixels(0, 0, 240, 200, 0xFFFFFF));
		Phone.frames(17);
		// Alpha zero here, so the next frame leaves no white pixel.
		assertEquals(0x00FFFFFF, Phone.get("m_iBkgTransParency"));
		Phone.frames(1);
		assertEquals(0, Phone.pixels(0, 0, 240, 200, 0xFFFFFF));
		Phone.keys(Phone.FIRE);
		assertEquals(17, GameScreen.m_iState);
		assertEquals(2, Phone.get("m_iSubState"));
		Phone.keys(Phone.FIRE);
		assertEquals(0, MainCanvas.state);
		assertEquals(65, MenuScreen.page);
	}
}
