import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet: the canvas is created on the first start and shown on every start. MainCanvas ends
 * the MIDlet itself when its state 99 is reached.
 */
public final class ExtremeATV_NK_240x320 extends MIDlet {

	private MainCanvas canvas;

	protected void startApp() {
		if (canvas == null) {
			canvas = new MainCanvas(this);
		}
		Display.getDisplay(this).setCurrent(canvas);
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
		// Stops the game loop when the host ends the MIDlet.
		MainCanvas.running = false;
	}
}
