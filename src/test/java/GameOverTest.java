import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class GameOverTest {

	@Test
	public void lastLifeLostGivesFallingGameOverThenFinalBoardThenTryAgain() throws Exception {
		Phone.menu();
		Phone.begin();
		Phone.set("m_iPlayAndBonusLives", 1);
		for (int i = 0; i < 200 && GameScreen.m_iState == 5; i++) {
			Phone.frames(1);
		}
		assertEquals(8, GameScreen.m_iState);
		// The "game over" pieces fall.
		int y = Phone.get("m_iMsgY");
		Phone.frames(10);
		assertTrue(Phone.get("m_iMsgY") > y);
		Phone.keys(Phone.FIRE);
		assertEquals(17, GameScreen.m_iState);
		// A total below the whole table gets no name entry: the menu offers Try Again.
		for (int i = 0; i < 5; i++) {
			MenuScreen.scores[i] = 100000;
		}
		Phone.keys(Phone.FIRE);
		assertEquals(0, MainCanvas.state);
		assertEquals(6, MenuScreen.page);
		String[] items = (String[]) Phone.field(MenuScreen.class, null, "menuItems");
		assertEquals("Try Again", items[0]);
	}
}
