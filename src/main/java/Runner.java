/**
 * Runs the player's animation as a small state machine over the inherited advance and move:
 * updateAnimation steps the current animation, moves by the frame's offset and, when a one-shot
 * animation ends, starts the next. setAnimation records the state and plays the animation with the
 * same number. States 0, 7, 11 and 13 loop from frame 0; the rest finish via advance(-1). Jump 1
 * leads to 14 then 15 when extended is set, else to 10, all ending in 0; 3 goes through 9 to 7; 16
 * goes to 5 then 0; 12 goes to 13; 4 and 6 stay on their last frame.
 */
public final class Runner extends Actor {

	/**
	 * When set, the next jump ends in the extended jump; starting animation 14 clears it, so it
	 * must be set again for each extended jump.
	 */
	boolean extended;

	public static int counter = 0;

	public static int margin = 5;

	int animState;

	Runner() {
	}

	Runner(AnimationData g, GameScreen s) {
		super(g);
		// setAnimation(0) below moves the runner to (84, 191) with margin 5, replacing this
		// position.
		setPosition(0, 176 - margin);
		setAnimation(0);
	}

	protected final void updateAnimation() {
		switch (animState) {

		case 0: // RUN
			// advance runs before move because move only shifts the runner on the step where a new
			// frame has just started.
			advance(0);
			move(false, false);
			break;

		case 1: // JUMP
			advance(-1);
			move(false, false);

			// isEnded turns true on the call where the last frame's time runs out, so the next
			// animation starts on that same step.
			if (isEnded())
				if (extended) {
					setAnimation(14);
				} else
					setAnimation(10);

			break;

		case 2: // START APP
			advance(-1);
			move(false, false);

			if (isEnded())
				setAnimation(0);
			break;
		case 3: // TRANSFORM
			advance(-1);
			move(false, false);
			if (isEnded())
				setAnimation(9);
			break;
		case 4:
			advance(-1);
			move(false, false);
			break;
		case 5: // hit start
			advance(-1);
			move(false, false);
			if (isEnded())
				setAnimation(0);
			break;
		case 6:
			advance(-1);
			move(false, false);
			break;
		case 7:// run ski
			advance(0);
			move(false, false);
			break;
		case 8:// TRANS_JUMP
			advance(-1);
			move(false, false);
			// This returns to running or skiing depending on GameScreen.m_iPowerupOn.
			if (isEnded())
				if (GameScreen.m_iPowerupOn == 0)
					setAnimation(0);
				else
					setAnimation(7);
			break;
		case 9: // TRANS_JUMP1
			advance(-1);
			move(false, false);
			if (isEnded())
				setAnimation(7);

			break;
		case 10: // jump1
			advance(-1);
			move(false, false);
			if (isEnded())
				setAnimation(0);
			break;
		case 11:// ANIM_DUCK
			advance(0);
			move(false, false);
			break;
		case 12:// gameover

			advance(-1);
			move(false, false);
			if (isEnded())
				setAnimation(13);

			break;
		case 13: // ANIM_GAMEOVER1
			advance(0);
			move(false, false);

			break;
		case 14: // ANIM_JUMP_EXTENDED
			advance(-1);
			move(false, false);

			if (isEnded())
				setAnimation(15);

			break;
		case 15: // ANIM_JUMP_DOWN_EXTENDED
			advance(-1);
			move(false, false);

			if (isEnded())
				setAnimation(0);

			break;

		case 16: // ANIM_TUMBLE
			advance(-1);
			move(false, false);
			if (isEnded())
				setAnimation(5);
			break;
		}
	}

	protected final void setAnimation(int i) {
		switch (i) {
		case 0:
			// Load Animation no: i
			System.out.println("in init Animation ANIM_RUN ");
			animState = i;
			playAnimation(i);
			// Running, hit-start (5) and skiing (7) snap back to this ground position; other
			// states keep the current position, except 3, which sets y to 70.
			setPosition(84, 196 - margin);
			break;

		case 1:// JUMP
			System.out.println("in init Animation ANIM_JUMP ");
			animState = i;
			playAnimation(i);
			break;
		case 2: // START APP
			System.out.println("in init Animation ANIM_STARTAPP ");
			animState = i;
			playAnimation(i);
			break;
		case 3:// TRANSFORM

			System.out.println("in init Animation ANIM_TRANSFORM ");

			animState = i;
			playAnimation(i);
			setY(70);
			break;
		case 4: // TIMEUP
			System.out.println("in init Animation ANIM_TIMEUP ");
			animState = i;
			playAnimation(i);
			break;

		case 5:// hit start
			System.out.println("in init Animation ANIM_HITSTART ");
			animState = i;
			playAnimation(i);
			setPosition(84, 196 - margin);
			break;

		case 6: // WELL DONE
			System.out.println("in init Animation ANIM_WELLDONE ");
			animState = i;
			playAnimation(i);
			break;
		case 7: // RUN_SKI
			System.out.println("in init Animation ANIM_TRANS_SKI ");
			animState = i;
			playAnimation(i);

			setPosition(84, 196 - margin);
			break;
		case 8:
			System.out.println("in init Animation ANIM_TRANS_JUMP ");
			animState = i;
			playAnimation(i);
			break;
		case 9:
			System.out.println("in init Animation ANIM_TRANS_JUMP1 ");
			animState = i;
			playAnimation(i);
			break;
		case 10:
			System.out.println("in init Animation ANIM_JUMP1 ");
			animState = i;
			playAnimation(i);
			break;
		case 11: // ANIM_DUCK
			System.out.println("in init Animation ANIM_DUCK ");
			animState = i;
			playAnimation(i);
			break;
		case 12: // GAMEOVER
			System.out.println("in init Animation ANIM_GAMEOVER ");
			animState = i;
			playAnimation(i);
			break;
		case 13: // ANIM_GAMEOVER1

			System.out.println("in init Animation ANIM_GAMEOVER1 ");
			animState = i;
			playAnimation(i);
			break;
		case 14:
			System.out.println("in init Animation ANIM_JUMP_EXTENDED ");
			extended = false;
			animState = i;
			playAnimation(i);
			break;
		case 15:
			System.out.println("in init Animation ANIM_JUMP_DOWN_EXTENDED ");
			animState = i;
			playAnimation(i);
			break;
		case 16:
			System.out.println("in init Animation ANIM_TUMBLE ");
			animState = i;
			playAnimation(i);
			break;

		}

	}
}
