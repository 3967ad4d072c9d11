import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LevelCompleteTest {

	@Test
	public void starTargetGivesWellDoneThenScoreBoardThenNextLevelAndBonusAfterThree() throws Exception {
		Phone.menu();
		Phone.begin();
		finishLevel();
		Phone.keys(Phone.FIRE);
		assertEquals(17, GameScreen.m_iState);
		// 25 stars and 3 lives, with 1000 fuel less what was used as the bonus.
		int bonus = Phone.get("m_iBonusScore");
		assertEquals(250 + 10 * bonus + 300, GameScreen.m_iTotalScore);
		Phone.keys(Phone.FIRE);
		assertEquals(13, GameScreen.m_iState);
		assertEquals(2, GameScreen.m_iLevel);
		assertEquals(65, Phone.get("m_iTargetStarCount"));

		// After level 3 the bonus round comes first, for 300 updates, then level 4.
		GameScreen.m_iLevel = 3;
		Phone.keys(Phone.FIRE);
		Phone.frames(60);
		finishLevel();
		Phone.keys(Phone.FIRE, Phone.FIRE);
		assertEquals(13, GameScreen.m_iState);
		assertEquals(1, Phone.get("m_iSubState"));
		assertEquals(3, GameScreen.m_iLevel);
		Phone.keys(Phone.FIRE);
		for (int i = 0; i < 100 && GameScreen.m_iState != 5; i++) {
			Phone.frames(1);
		}
		Phone.frames(299);
		assertEquals(5, GameScreen.m_iState);
		Phone.frames(2);
		assertEquals(10, GameScreen.m_iState);
		Phone.keys(Phone.FIRE, Phone.FIRE);
		assertEquals(4, GameScreen.m_iLevel);
		assertEquals(0, Phone.get("m_iSubState"));
	}

	/** Takes the last star of the level's target and waits for the well-done banner. */
	private static void finishLevel() throws Exception {
		assertEquals(5, GameScreen.m_iState);
		Phone.set("m_iStarCount", Phone.get("m_iTargetStarCount") - 1);
		Phone.pickable(0);
		Phone.frames(40);
		assertEquals(10, GameScreen.m_iState);
	}
}
