import javax.microedition.lcdui.Graphics;

/**
 * GameScreen's ground obstacle and crate. GameScreen places it every frame; the moving
 * animations 0, 2, 4, 6 and 7 loop, and the knocked ones 1, 3, 5 and 8 play once and stay on
 * their last frame. m_iCurrentAnim is the index last set.
 */
final class Obstacle extends Actor {

	int m_iCurrentAnim;

	Obstacle(AnimationData data, GameScreen s) {
		super(data);
	}

	final void setAnimation(int i) {
		m_iCurrentAnim = i;
		playAnimation(i);
	}

	final void m_iUpdateAnimation() {
		switch (m_iCurrentAnim) {
		case 1:
		case 3:
		case 5:
		case 8:
			advance(-1);
			break;
		default:
			advance(0);
			break;
		}
	}

	final void m_iDrawAnim(Graphics g) {
		render(g, 0, 0, false);
	}
}
