/*
 * Checks that hideNotify during play switches the game to its pause state, 6.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class HiddenTest {

	@Test
	public void hidingTheCanvasInPlayOpensThePauseMenu() throws Exception {
		Phone.menu();
		Phone.begin();
		Phone.canvas.hideNotify();
		assertEquals(6, GameScreen.m_iState);
	}
}
