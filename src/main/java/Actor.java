/**
 * The SpriteAnimator base of the game's state-driven sprites, Runner and Obstacle.
 */
public class Actor extends SpriteAnimator {

	Actor() {
	}

	Actor(AnimationData data) {
		super(data);
	}
}
