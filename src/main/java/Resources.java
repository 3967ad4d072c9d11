import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Draws the game's text with the MIDP system font. The anchor is applied here and the text is
 * drawn top-left: 0x11 centres it on x, 0x18 ends it at x, and any other anchor starts it at x.
 * Like the screens' own image drawing, each call sets the clip it draws in, the whole screen.
 */
final class Resources {

	private static Font font;

	Resources() {
		font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
	}

	final void drawText(Graphics g, String text, int x, int y, int anchor, boolean highlight) {
		g.setClip(0, 0, 240, 320);
		g.setFont(font);
		// Plain text is white and highlighted text orange.
		g.setColor(highlight ? 0xFFA000 : 0xFFFFFF);
		g.drawString(text, textLeft(text, x, anchor), y, Graphics.TOP | Graphics.LEFT);
	}

	final void drawText(Graphics g, String text, int x, int y, int anchor) {
		drawText(g, text, x, y, anchor, false);
	}

	/**
	 * Returns the x where the text starts when it is drawn at x with this anchor.
	 */
	static final int textLeft(String text, int x, int anchor) {
		if (anchor == 0x11) {
			return x - font.stringWidth(text) / 2;
		}
		if (anchor == 0x18) {
			return x - font.stringWidth(text);
		}
		return x;
	}

	/**
	 * Returns the x where the text ends when it is drawn at x with this anchor.
	 */
	static final int textRight(String text, int x, int anchor) {
		return textLeft(text, x, anchor) + font.stringWidth(text);
	}

	final void release() {
		font = null;
	}
}
