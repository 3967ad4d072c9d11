import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PauseTest {

	@Test
	public void rightSoftKeyPausesAndMainMenuOffersContinue() throws Exception {
		Phone.menu();
		Phone.begin();
		Phone.set("m_iFuelLevel", 500);
		Phone.keys(Phone.RIGHT);
		assertEquals(6, GameScreen.m_iState);
		// Continue resumes, with the time that was left.
		Phone.keys(Phone.FIRE);
		assertEquals(5, GameScreen.m_iState);
		assertTrue(Phone.get("m_iFuelLevel") <= 500);

		Phone.keys(Phone.RIGHT, Phone.UP, Phone.LEFT);
		assertEquals(0, MainCanvas.state);
		assertEquals(6, MenuScreen.page);
		String[] items = (String[]) Phone.field(MenuScreen.class, null, "menuItems");
		assertEquals("Continue", items[0]);
		// Begin resumes after the loading bar, with nothing loaded again.
		Phone.keys(Phone.FIRE);
		assertEquals(4, GameScreen.m_iState);
		Phone.frames(13);
		assertEquals(5, GameScreen.m_iState);
		assertTrue(Phone.get("m_iFuelLevel") <= 500);

		// New Game goes back through loading to the level select.
		Phone.keys(Phone.RIGHT, Phone.DOWN, Phone.FIRE);
		assertEquals(4, GameScreen.m_iState);
		Phone.frames(15);
		assertEquals(14, GameScreen.m_iState);
	}
}
