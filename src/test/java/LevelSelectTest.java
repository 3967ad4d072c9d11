import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LevelSelectTest {

	@Test
	public void unlockedLevelsWrapAndFireStartsTheChosenOne() throws Exception {
		Phone.menu();
		Phone.beginUnlocked(3);
		assertEquals(14, GameScreen.m_iState);
		assertEquals(3, GameScreen.m_iLevel);
		// Down from the highest unlocked level wraps to 1, up from 1 back to 3.
		Phone.keys(Phone.DOWN);
		assertEquals(1, GameScreen.m_iLevel);
		Phone.keys(Phone.UP, Phone.UP);
		assertEquals(2, GameScreen.m_iLevel);
		Phone.keys(Phone.FIRE);
		assertEquals(13, GameScreen.m_iState);
		assertEquals(40, Phone.get("m_iTargetStarCount"));
	}
}
