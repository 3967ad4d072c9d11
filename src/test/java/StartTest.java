/*
 * Walks the opening pages: page 4 at start, page 5 after 52 frames, and page 6 once fire is
 * pressed.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StartTest {

	@Test
	public void logoThenPressFireThenMenu() throws Exception {
		Phone.start();
		assertEquals(4, MenuScreen.page);
		Phone.frames(52);
		assertEquals(5, MenuScreen.page);
		Phone.keys(Phone.FIRE);
		assertEquals(6, MenuScreen.page);
	}
}
