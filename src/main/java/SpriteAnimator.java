/*
 * Plays frame animations from tables shared out of AnimationData, keeping its own state in one int
 * array. playAnimation must run first. Each advance call then counts ticks and steps to the next
 * frame at the frame's tick limit. move applies the frame's offset once per frame, and render
 * draws the frame's parts at the current position. A negative restart frame stops an animation on
 * its last frame and makes isEnded true.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class SpriteAnimator {

	/**
	 * Slots: 0 animation, 1 frame, 2 frame count, 3 tick counter, 4 tick limit, 5 x, 6 y, 7 and 8
	 * the frame's command range, 9 ended flag.
	 */
	private int[] values;

	private short[] rects;

	/**
	 * Two entries per animation: its first and last global frame number.
	 */
	private short[] frameRanges;

	/**
	 * Two entries per global frame: the start and end of its commands in frameCommands.
	 */
	private short[] offsets;

	private short[] frameCommands;

	private short[] layout;

	private Image[] images;

	private Image[] flippedImages;

	/**
	 * Constructor for SpriteAnimator.
	 */
	public SpriteAnimator() {
		values = new int[10];
	}

	/**
	 * Constructor for SpriteAnimator.
	 * 
	 * @param data
	 */
	public SpriteAnimator(AnimationData data) {
		this();
		rects = data.rects;
		frameRanges = data.frameRanges;
		offsets = data.offsets;
		frameCommands = data.frameCommands;
		layout = data.layout;
		images = data.images;
		flippedImages = data.flippedImages;
	}

	/**
	 * Sets the position.
	 * 
	 * @param x
	 * @param y
	 */
	public final void setPosition(int x, int y) {
		setX(x);
		setY(y);
	}

	/**
	 * Plays the animation.
	 * 
	 * @param animationIndex
	 */
	public final void playAnimation(int animationIndex) {
		setAnimationIndex(animationIndex);
		// Example: if entries 4 and 5 are 10 and 13, animation 2 has 4 frames.
		int i = frameRanges[(animationIndex << 1)];
		setFrameCount((frameRanges[((animationIndex << 1) + 1)] - i) + 1);
		setEnded(false);
		setFrame(0);
	}

	/**
	 * Sets the current frame of the animation.
	 * 
	 * @param frame
	 */
	public final void setFrame(int frame) {
		// A negative frame only sets ended; frame, counter and range stay, so the last frame keeps
		// showing.
		if (frame < 0) {
			setEnded(true);
		} else {
			setFrameIndex(frame);
			setCounter(0);
			// first frame of the current animation
			short animRef = frameRanges[(values[0] << 1)];
			// + binds before <<, so a first frame of 10 and frame 2 read offsets 24 and 25.
			setRange(offsets[(animRef + frame << 1)],
					offsets[((animRef + frame << 1) + 1)]);
			// A frame's command range begins with its x offset, y offset and tick limit.
			setLimit(frameCommands[getRangeStart() + 2]);
		}
	}

	/**
	 * Updates the animation.
	 * 
	 * @param restartFrame
	 */
	public final void advance(int restartFrame) {
		try {
			setCounter(getCounter() + 1);
			// The counter restarts at 0 on each new frame, so with a limit of 3 a frame lasts
			// three calls. After an end the counter keeps rising and each call tries frame -1
			// again.
			if (getCounter() < getLimit())
				return;
			int i = getFrameIndex();
			i++;
			if (i >= getFrameCount())
				i = restartFrame;
			setFrame(i);
		} catch (Exception _ex) {
			System.out.println("DEV: ERROR IN UPDATE" + _ex);
		}
	}

	/**
	 * Performs movement.
	 * 
	 * @param flippedHorizontal
	 * @param flippedVertical
	 */
	public final void move(boolean flippedHorizontal, boolean flippedVertical) {
		// The counter is 0 only just after a frame starts, so each frame moves once, and never
		// after the animation has ended.
		if (getCounter() != 0)
			return;
		int j = flippedHorizontal ? -getDeltaX() : getDeltaX();
		int k = flippedVertical ? -getDeltaY() : getDeltaY();
		setX(getX() + j);
		setY(getY() + k);
	}

	/**
	 * Renders the animation.
	 * 
	 * @param g
	 * @param clipX
	 * @param clipY
	 * @param flippedHorizontal
	 */
	public final void render(Graphics g, int clipX, int clipY,
			boolean flippedHorizontal) {

		// Part commands start seven entries into the range, four per part: image index, flip flag,
		// x offset, y offset. rects holds x, y, width and height per image index.
		int i = getRangeStart() + 7;
		boolean directImg = false;
		// With layout[1] of 1 each part has its own image drawn whole; otherwise all parts come
		// from images[0], clipped to their rectangle, which leaves the clip on the last part.
		if (layout[1] == 1)
			directImg = true;
		try {
			while (i < getRangeEnd()) {

				short imgIndex = frameCommands[i++];
				short refX = frameCommands[i++];
				int j = imgIndex << 2;
				int x = rects[j++];
				short y = rects[j++];
				short w = rects[j++];
				short h = rects[j];

				// Flipping toggles the part's flag and mirrors its x offset: an offset of 4 with
				// width 10 becomes x - 14.
				int flipped = flippedHorizontal ? 1 - refX : refX;
				int newX = getX()
						+ (flippedHorizontal ? -(frameCommands[i++] + w)
								: frameCommands[i++]);
				int newY = getY() + frameCommands[i++];

				int cx = newX - clipX;
				int cy = newY - clipY;
				if (directImg) {
					x = y = 0;
				} else {
					g.setClip(cx, cy, w, h);
					imgIndex = 0;
					if (flipped == 1)
						x = (layout[0] - x - w);
				}
				drawFrame(g, images[imgIndex], flippedImages[imgIndex], cx, cy,
						x, y, flipped == 1);
			}
		}

		catch (Exception _ex) {
			System.out.println("DEV: ERROR IN RENDERING" + _ex);
		}

	}

	final void drawFrame(Graphics g, Image image, Image flippedImage, int x,
			int y, int sx, int sy, boolean flipped) {

		if (flipped) {
			// Drawing at (x - sx, y - sy) puts the source point (sx, sy) at (x, y).
			g.drawImage(flippedImage, x - sx, y - sy, Graphics.TOP
					| Graphics.LEFT);
		} else
			g.drawImage(image, x - sx, y - sy, Graphics.TOP | Graphics.LEFT);
	}

	public final void setX(int x) {
		values[5] = x;
	}

	public final int getX() {
		return values[5];
	}

	public final void setY(int y) {
		values[6] = y;
	}

	public final int getY() {
		return values[6];
	}

	private final void setCounter(int counter) {
		values[3] = counter;
	}

	private final int getCounter() {
		return values[3];
	}

	private final void setLimit(int limit) {
		values[4] = limit;
	}

	private final int getLimit() {
		return values[4];
	}

	private final void setFrameIndex(int frameIndex) {
		values[1] = frameIndex;
	}

	public final int getFrameIndex() {
		return values[1];
	}

	private final void setFrameCount(int frameCount) {
		values[2] = frameCount;
	}

	public final int getFrameCount() {
		return values[2];
	}

	public final void setEnded(boolean ended) {
		values[9] = ended ? 1 : 0;
	}

	public final boolean isEnded() {
		return values[9] == 1;
	}

	private final void setAnimationIndex(int animationIndex) {
		values[0] = animationIndex;
	}

	private final void setRange(int start, int end) {
		values[7] = start;
		values[8] = end;
	}

	private final int getRangeStart() {
		return values[7];
	}

	private final int getRangeEnd() {
		return values[8];
	}

	private final int getDeltaX() {
		return frameCommands[values[7]];
	}

	private final int getDeltaY() {
		return frameCommands[values[7] + 1];
	}

}
