/*
 * From level 3, waits for an obstacle to set m_bDamage and checks that the life is taken ten
 * frames later, with the runner on animation 5. With the power-up on, the land obstacle is knocked
 * onto animation 3 instead.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ObstacleTest {

	@Test
	public void fromLevelThreeAnObstacleCostsALifeAfterTheFlickerButIsKnockedWhenPoweredUp() throws Exception {
		Phone.menu();
		Phone.beginUnlocked(3);
		// Fire twice passes the level select and the level panel, and sixty frames bring play.
		Phone.keys(Phone.FIRE, Phone.FIRE);
		Phone.frames(60);
		assertEquals(5, GameScreen.m_iState);
		GameScreen game = Phone.canvas.gameScreen;
		for (int i = 0; i < 300 && !GameScreen.m_bDamage; i++) {
			Phone.frames(1);
		}
		assertTrue(GameScreen.m_bDamage);
		int lives = Phone.get("m_iPlayAndBonusLives");
		// The update that found the touch counts as the first of the eleven.
		Phone.frames(9);
		assertEquals(lives, Phone.get("m_iPlayAndBonusLives"));
		Phone.frames(1);
		assertEquals(lives - 1, Phone.get("m_iPlayAndBonusLives"));
		assertEquals(5, game.m_oWheels.animState);

		Phone.pickable(8);
		Obstacle obstacle = (Obstacle) Phone.field(GameScreen.class, game, "m_oObctLand");
		for (int i = 0; i < 130 && obstacle.m_iCurrentAnim != 3; i++) {
			Phone.frames(1);
		}
		assertEquals(3, obstacle.m_iCurrentAnim);
		assertEquals(lives - 1, Phone.get("m_iPlayAndBonusLives"));
	}
}
