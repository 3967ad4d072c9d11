import javax.microedition.lcdui.Graphics;

/**
 * Plays the logo's one animation, looping, over the logo on the intro page.
 */
final class IntroAnimation extends SpriteAnimator {

	IntroAnimation(AnimationData data) {
		super(data);
		playAnimation(0);
		// The logo is drawn top-left at (14, 138), and the frames are laid out from there.
		setPosition(14, 138);
	}

	final void update() {
		advance(0);
	}

	final void draw(Graphics g) {
		render(g, 0, 0, false);
	}
}
