import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The character: GameScreen's runner with the rider on it. GameScreen sets m_iAnimState (1 riding,
 * 2 skiing, 3 jumping, 4 hit by a crate, 6 power-up taken, 8 out of lives; 5 is the transform that
 * follows 6); each painted frame this starts the runner animation a new state needs, draws the
 * runner and the rider frame, and keeps m_iPlayerX/m_iPlayerY on the rider, 32 px above the
 * runner, for the pickup and obstacle boxes.
 */
final class Player {

	int m_iPlayerX;

	int m_iPlayerY;

	int m_iAnimState;

	/** Counts the painted frames of the rider's current state, which pick its frame. */
	int m_iAnimIndex;

	/** Cleared by GameScreen when a jump starts. */
	int m_iFrameIncrement, m_iFrameCounter, m_iFreeze, m_iCounter, m_iShortCounter;

	private int m_iLastState;

	private GameScreen m_oGame;

	Player(GameScreen game) {
		m_oGame = game;
	}

	final void m_iDrawAnim(Graphics g) {
		Runner runner = m_oGame.m_oWheels;
		if (m_iAnimState != m_iLastState) {
			m_iLastState = m_iAnimState;
			m_iAnimIndex = 0;
			switch (m_iAnimState) {
			case 3:
				GameScreen.m_bExtendedJump = false;
				runner.setAnimation(1);
				break;
			case 4:
				runner.setAnimation(16);
				break;
			case 6:
				// State 5 lasts while the transform runs.
				runner.setAnimation(3);
				m_iAnimState = m_iLastState = 5;
				break;
			}
		} else if (m_iAnimState == 5 && runner.animState == 7) {
			// The transform has ended in the ski run.
			m_iAnimState = m_iLastState = 2;
		} else if (m_iAnimState != 8 && runner.animState == 0) {
			// Back on its wheels after a jump, a tumble or the power-up.
			m_iAnimState = m_iLastState = 1;
		}
		// Up pressed again during the jump makes it the extended one.
		runner.extended = GameScreen.m_bExtendedJump;
		m_iAnimIndex++;

		m_iPlayerX = runner.getX();
		m_iPlayerY = runner.getY() - 32;
		runner.render(g, 0, 0, false);
		g.setClip(0, 0, 240, 320);
		g.drawImage(frame(), m_iPlayerX, m_iPlayerY, Graphics.TOP | Graphics.LEFT);
	}

	private final Image frame() {
		int step = m_iAnimIndex / 3;
		switch (m_iAnimState) {
		case 3:
			return GameScreen.m_iPowerupOn == 1 ? GameScreen.m_imgRider7 : GameScreen.m_imgRider6;
		case 4:
		case 8:
			// The fall plays once and stays on its last frame.
			Image[] fall = { GameScreen.m_imgRider1, GameScreen.m_imgRider2, GameScreen.m_imgRider3,
					GameScreen.m_imgRider4, GameScreen.m_imgRider5 };
			return fall[Math.min(step, 4)];
		case 2:
		case 5:
			return step % 2 == 0 ? GameScreen.m_imgRider11 : GameScreen.m_imgRider12;
		default:
			return step % 2 == 0 ? GameScreen.m_imgRider9 : GameScreen.m_imgRider10;
		}
	}
}
