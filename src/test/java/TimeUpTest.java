/*
 * Setting fuel to 2 brings state 16 within five frames. Each fire then moves on, to state 17 and
 * then to menu page 65.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TimeUpTest {

	@Test
	public void fuelRunningOutGivesTimeUpThenFinalBoardThenNameEntry() throws Exception {
		Phone.menu();
		Phone.begin();
		Phone.set("m_iFuelLevel", 2);
		Phone.frames(5);
		assertEquals(16, GameScreen.m_iState);
		Phone.keys(Phone.FIRE);
		assertEquals(17, GameScreen.m_iState);
		// Taken before the last key, so the pending score must equal this total unchanged.
		int total = GameScreen.m_iTotalScore;
		Phone.keys(Phone.FIRE);
		assertEquals(0, MainCanvas.state);
		assertEquals(65, MenuScreen.page);
		assertEquals(total, MenuScreen.pendingScore);
	}
}
