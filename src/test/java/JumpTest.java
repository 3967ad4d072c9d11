import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class JumpTest {

	@Test
	public void upJumpsAndLandsAndUpTwiceJumpsHigher() throws Exception {
		Phone.menu();
		Phone.begin();
		Runner runner = Phone.canvas.gameScreen.m_oWheels;
		Player player = Phone.canvas.gameScreen.m_oPlayer;
		int ground = runner.getY();
		Phone.keys(Phone.UP);
		assertEquals(3, player.m_iAnimState);
		int top = peak(runner);
		assertEquals(ground - 48, top);
		assertEquals(ground, runner.getY());
		assertEquals(1, player.m_iAnimState);
		assertEquals(ground - 32, player.m_iPlayerY);

		Phone.keys(Phone.UP, Phone.UP);
		// The power jump rises high enough for the power-up and life items.
		assertEquals(ground - 122, peak(runner));
		assertEquals(ground, runner.getY());

		// Down ducks until it is released.
		Phone.canvas.keyPressed(Phone.DOWN);
		Phone.frames(5);
		assertEquals(11, runner.animState);
		Phone.canvas.keyReleased(Phone.DOWN);
		assertEquals(0, runner.animState);
	}

	/** Plays until the runner runs again and returns the highest point it reached. */
	private static int peak(Runner runner) {
		int top = runner.getY();
		for (int i = 0; i < 80 && runner.animState != 0; i++) {
			Phone.frames(1);
			top = Math.min(top, runner.getY());
		}
		Phone.frames(1);
		return top;
	}
}
