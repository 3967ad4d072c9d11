/*
 * Checks that touching the first pickable star raises the count to 1 and sets its first value to
 * 11. It then rises 8 pixels over two frames while fuel goes down.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StarTest {

	@Test
	public void aTouchedStarCountsAndFloatsUpAsTen() throws Exception {
		Phone.menu();
		Phone.begin();
		int fuel = Phone.get("m_iFuelLevel");
		int[] star = Phone.pickable(0);
		Phone.frames(1);
		assertEquals(1, Phone.get("m_iStarCount"));
		assertEquals(11, star[0]);
		int y = star[2];
		Phone.frames(2);
		assertEquals(1, Phone.get("m_iStarCount"));
		assertEquals(y - 8, star[2]);
		assertTrue(Phone.get("m_iFuelLevel") < fuel);
	}
}
