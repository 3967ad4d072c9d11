/*
 * Plays level 1 until a crate hits and checks the lost life, the tumble and the recovery. It then
 * checks that a crate is knocked away (animation 5) under the power-up without costing a life.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CrateTest {

	@Test
	public void crateCostsALifeAndTumblesButIsKnockedWhenPoweredUp() throws Exception {
		Phone.menu();
		Phone.begin();
		GameScreen game = Phone.canvas.gameScreen;
		// At most 200 frames, stopping as soon as a life is lost.
		for (int i = 0; i < 200 && Phone.get("m_iPlayAndBonusLives") == 3; i++) {
			Phone.frames(1);
		}
		assertEquals(2, Phone.get("m_iPlayAndBonusLives"));
		assertEquals(4, game.m_oPlayer.m_iAnimState);
		Phone.frames(1);
		assertEquals(16, game.m_oWheels.animState);
		Phone.frames(30);
		assertEquals(1, game.m_oPlayer.m_iAnimState);

		// Powered up, the next crate is knocked away and costs nothing.
		Phone.pickable(8);
		Obstacle crate = (Obstacle) Phone.field(GameScreen.class, game, "m_oObctCrate");
		for (int i = 0; i < 120 && crate.m_iCurrentAnim != 5; i++) {
			Phone.frames(1);
		}
		assertEquals(5, crate.m_iCurrentAnim);
		assertEquals(2, Phone.get("m_iPlayAndBonusLives"));
	}
}
