import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class NameEntryTest {

	@Test
	public void multiTapNameGoesIntoTheChampionsTable() throws Exception {
		Phone.menu();
		MenuScreen.scores = new int[] { 500, 400, 300, 200, 100 };
		MenuScreen.beginScoreEntry(350);
		assertEquals(65, MenuScreen.page);
		// After * deletes a letter, the same key starts a new one.
		Phone.keys('2', '*', '2');
		assertEquals("a", MenuScreen.nameInput);
		Phone.keys('*');
		// Two quick presses of 2 give b, then 3 gives d, and * deletes it.
		Phone.keys('2', '2', '3', '*');
		assertEquals("b", MenuScreen.nameInput);
		Phone.keys('4', '5', '6', '7', '8', '9', '0', '1', '2');
		assertEquals("bgjmptw0", MenuScreen.nameInput);
		Phone.keys(Phone.LEFT);
		assertEquals(73, MenuScreen.page);
		assertEquals("bgjmptw0", MenuScreen.names[2]);
		assertEquals(350, MenuScreen.scores[2]);
		assertEquals(300, MenuScreen.scores[3]);

		// The table is also the menu's Champions page.
		Phone.keys(Phone.RIGHT, Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.FIRE);
		assertEquals(73, MenuScreen.page);
	}
}
