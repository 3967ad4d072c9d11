import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PowerUpTest {

	@Test
	public void powerUpSpeedsUpTransformsAndRunsOutAndLifeItemAddsALife() throws Exception {
		Phone.menu();
		Phone.begin();
		GameScreen game = Phone.canvas.gameScreen;
		// The power-up comes in at the top right, as m_iCreatePickables places it; a power jump
		// started as it appears reaches it.
		game.m_vAnimPickables.addElement(new int[] { 8, 240, 45, 34, 46 });
		Phone.set("m_iPickableCount", Phone.get("m_iPickableCount") + 1);
		Phone.keys(Phone.UP, Phone.UP);
		for (int i = 0; i < 30 && GameScreen.m_iPowerupOn == 0; i++) {
			Phone.frames(1);
		}
		assertEquals(1, GameScreen.m_iPowerupOn);
		assertEquals(6, Phone.get("m_iScrollSpeed"));
		assertEquals(6, game.m_oPlayer.m_iAnimState);
		// The frame is flashed red behind the player, who starts the transform.
		Phone.frames(1);
		assertTrue(Phone.pixels(0, 0, 240, 100, 0xBD0000) > 20000);
		assertEquals(3, game.m_oWheels.animState);
		assertEquals(5, game.m_oPlayer.m_iAnimState);
		Phone.frames(40);
		assertEquals(7, game.m_oWheels.animState);
		assertEquals(2, game.m_oPlayer.m_iAnimState);
		// The timer bar shows above the HUD.
		assertTrue(Phone.pixels(179, 272, 45, 7, 0xBD0000) > 100);
		Phone.frames(100);
		assertEquals(0, GameScreen.m_iPowerupOn);
		assertEquals(4, Phone.get("m_iScrollSpeed"));
		assertEquals(2, game.m_oPlayer.m_iAnimState);

		// A life item adds a life below three; at three it is left to scroll on.
		Phone.set("m_iPlayAndBonusLives", 2);
		Phone.pickable(9);
		Phone.frames(1);
		assertEquals(3, Phone.get("m_iPlayAndBonusLives"));
		int[] life = Phone.pickable(9);
		Phone.frames(1);
		assertEquals(3, Phone.get("m_iPlayAndBonusLives"));
		assertTrue(game.m_vAnimPickables.contains(life));
	}
}
