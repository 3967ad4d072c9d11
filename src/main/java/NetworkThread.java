import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

/**
 * Talks to the score server named by the MIDlet property Score-Server-URL. Mode 1 fetches the top
 * ten with a GET and hands the reply to MenuScreen.parseScores; mode 2 POSTs the best entry of the
 * local table as "name~~score~~", the same format.
 */
final class NetworkThread extends Thread {

	/** The request under way; cancel clears it, so that its reply is dropped. */
	private static NetworkThread current;

	private int mode;

	private HttpConnection connection;

	NetworkThread(int mode) {
		this.mode = mode;
		current = this;
	}

	public final void run() {
		InputStream in = null;
		try {
			connection = (HttpConnection) Connector.open(MenuScreen.gameCanvas.midlet.getAppProperty("Score-Server-URL"));
			if (mode == 2) {
				connection.setRequestMethod(HttpConnection.POST);
				OutputStream out = connection.openOutputStream();
				out.write((MenuScreen.names[0] + "~~" + MenuScreen.scores[0] + "~~").getBytes("UTF-8"));
				out.close();
			}
			in = connection.openInputStream();
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			for (int b = in.read(); b != -1; b = in.read()) {
				reply.write(b);
			}
			if (mode == 1 && current == this) {
				MenuScreen.parseScores(new String(reply.toByteArray(), "UTF-8"));
			}
		} catch (Exception e) {
			System.out.println("Error in connecting to the score server " + e);
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (connection != null) {
					connection.close();
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Ends the request under way; a reply that still comes fills nothing.
	 */
	static final void cancel() {
		NetworkThread thread = current;
		current = null;
		try {
			thread.connection.close();
		} catch (Exception e) {
		}
	}
}
