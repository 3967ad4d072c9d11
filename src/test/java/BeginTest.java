/*
 * Drives Begin from the main menu through the game's loading state 4, the level panel 13 and state
 * 15 into play, state 5.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;

public class BeginTest {

	@Test
	public void beginLoadsThenShowsTheLevelPanelThenRaces() throws Exception {
		Phone.menu();
		Phone.keys(Phone.FIRE);
		assertNotNull(Phone.canvas.gameScreen);
		assertEquals(1, MainCanvas.state);
		assertEquals(4, GameScreen.m_iState);
		Phone.frames(17);
		assertEquals(13, GameScreen.m_iState);
		// Level 1's panel sets a target of 25 stars.
		assertEquals(25, Phone.get("m_iTargetStarCount"));
		Phone.keys(Phone.FIRE);
		assertEquals(15, GameScreen.m_iState);
		Phone.frames(60);
		// Sixty frames after fire the race has begun, with the runner on animation 0.
		assertEquals(5, GameScreen.m_iState);
		assertEquals(0, Phone.canvas.gameScreen.m_oWheels.animState);
	}
}
