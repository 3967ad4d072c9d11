/*
 * Opens the online scores page against a socket that accepts but does not answer. It leaves the
 * page while the request waits, then answers late and checks that the reply is dropped.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;

public class CancelScoresTest {

	@Test
	public void backWhileGettingScoresCancelsAndALateReplyFillsNothing() throws Exception {
		// Port 0 lets the system pick a free port, and the JAD property points the score server
		// there.
		try (ServerSocket server = new ServerSocket(0)) {
			Phone.start("Score-Server-URL: http://127.0.0.1:" + server.getLocalPort() + "/scores");
			Phone.frames(52);
			Phone.keys(Phone.FIRE, Phone.UP, Phone.UP, Phone.UP, Phone.FIRE, Phone.LEFT);
			assertEquals(62, MenuScreen.page);
			Phone.frames(6);
			// The six frames let the page start its request, and accept blocks until the request
			// thread has connected.
			Socket request = server.accept();
			Thread thread = (Thread) Phone.field(MenuScreen.class, null, "networkThread");

			Phone.keys(Phone.RIGHT);
			assertEquals(6, MenuScreen.page);
			assertFalse(MenuScreen.scoreRequested);
			assertFalse(MenuScreen.connectionStarted);
			assertEquals(0, MenuScreen.scoreWaitTicks);

			OutputStream out = request.getOutputStream();
			out.write("HTTP/1.0 200 OK\r\n\r\nlate~~5~~".getBytes("UTF-8"));
			request.close();
			// join waits for the network thread to end after the late reply, so the check below
			// sees its final effect.
			thread.join(5000);
			assertFalse(MenuScreen.scoreReady);
			String[] names = (String[]) Phone.field(MenuScreen.class, null, "highScoreNames");
			assertEquals("empty", names[0]);
		}
	}
}
