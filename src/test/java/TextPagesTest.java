import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TextPagesTest {

	@Test
	public void guideTrainingAndAboutShowTheirLinesAndBackReturns() throws Exception {
		Phone.menu();
		// Guide is one down from Begin, Training one further, About four further.
		int[][] steps = { { 1, 61 }, { 1, 71 }, { 4, 63 } };
		for (int[] step : steps) {
			for (int i = 0; i < step[0]; i++) {
				Phone.keys(Phone.DOWN);
			}
			Phone.keys(Phone.FIRE);
			assertEquals(step[1], MenuScreen.page);
			// The third line is written in white from x 53 on.
			assertTrue(Phone.pixels(53, 85, 120, 15, 0xFFFFFF) > 20);
			assertEquals(0, Phone.pixels(0, 85, 53, 15, 0xFFFFFF));
			Phone.keys(Phone.RIGHT);
			assertEquals(6, MenuScreen.page);
		}
	}
}
