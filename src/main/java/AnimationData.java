import java.io.DataInputStream;

import javax.microedition.lcdui.Image;

/**
 * The tables of one sprite, as SpriteAnimator reads them, loaded from an .anu resource. The file
 * holds rects, frameRanges, offsets, frameCommands and layout in that order, each as a short count
 * followed by that many shorts. The image is the sheet the rects cut from; flippedImage is its
 * mirror, drawn for flipped pieces.
 */
public final class AnimationData {

	short[] rects;

	short[] frameRanges;

	short[] offsets;

	short[] frameCommands;

	short[] layout;

	Image[] images;

	Image[] flippedImages;

	/**
	 * Every caller passes false for flipped, and nothing reads it.
	 */
	public AnimationData(String path, Image image, Image flippedImage, boolean flipped) {
		images = new Image[] { image };
		flippedImages = new Image[] { flippedImage };
		DataInputStream in = null;
		try {
			in = new DataInputStream(AnimationData.class.getResourceAsStream(path));
			rects = readTable(in);
			frameRanges = readTable(in);
			offsets = readTable(in);
			frameCommands = readTable(in);
			layout = readTable(in);
		} catch (Exception e) {
			System.out.println("Error in loading animation " + path + " " + e);
		} finally {
			try {
				in.close();
			} catch (Exception e) {
			}
		}
	}

	private static final short[] readTable(DataInputStream in) throws Exception {
		short[] table = new short[in.readShort()];
		for (int i = 0; i < table.length; i++) {
			table[i] = in.readShort();
		}
		return table;
	}
}
