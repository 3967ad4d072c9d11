import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MenuTest {

	@Test
	public void itemsWrapAndFireOpensTheSelectedOne() throws Exception {
		Phone.menu();
		// Up from the first item wraps to the last, Quit, whose "Go Home?" no returns to the menu.
		Phone.keys(Phone.UP, Phone.FIRE);
		assertEquals(3, MenuScreen.page);
		Phone.keys(Phone.RIGHT);
		assertEquals(6, MenuScreen.page);
		// "no" selects Begin again; up wraps to Quit, down back to Begin, two more give Training.
		Phone.keys(Phone.UP, Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.FIRE);
		assertEquals(71, MenuScreen.page);
	}
}
