/*
 * Runs the test ScoreServer on a free port and checks the online top ten through the menu. The
 * table is empty at first, then after two submissions it is sorted with the higher score first and
 * the rest empty.
 */
import static org.junit.Assert.assertEquals;

import java.net.ServerSocket;

import org.junit.Test;

public class OnlineScoresTest {

	@Test
	public void submittedScoresComeBackAsTheOnlineTopTenInOrder() throws Exception {
		int port;
		// The socket is opened only to learn a free port, then closed so ScoreServer can bind it.
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		ScoreServer server = new ScoreServer();
		server.start(port);
		try {
			Phone.start("Score-Server-URL: http://127.0.0.1:" + port + "/scores");
			Phone.frames(52);
			Phone.keys(Phone.FIRE);
			// These array objects are taken before any fetch, and every check below reads them.
			String[] names = (String[]) Phone.field(MenuScreen.class, null, "highScoreNames");
			String[] scores = (String[]) Phone.field(MenuScreen.class, null, "highScoreValues");

			// Before any score is sent the server has none.
			fetch();
			assertEquals("empty", names[0]);

			submit("bob", 400);
			submit("amy", 900);
			fetch();
			assertEquals("amy", names[0]);
			assertEquals("900", scores[0]);
			assertEquals("bob", names[1]);
			assertEquals("400", scores[1]);
			assertEquals("empty", names[2]);
		} finally {
			server.stop();
		}
	}

	/** Champions, OK, "wanna compete", yes: the table's best entry is sent. */
	private static void submit(String name, int score) throws Exception {
		// Submission sends the table's best entry, so the entry is written into slot 0 first.
		MenuScreen.names[0] = name;
		MenuScreen.scores[0] = score;
		Phone.keys(Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.FIRE, Phone.LEFT, Phone.LEFT);
		assertEquals(6, MenuScreen.page);
		((Thread) Phone.field(MenuScreen.class, null, "networkThread")).join(5000);
		// Back to Begin.
		Phone.keys(Phone.UP, Phone.UP, Phone.UP, Phone.UP);
	}

	/** ATV Legends, OK: the top ten is fetched, then BACK. */
	private static void fetch() throws Exception {
		Phone.keys(Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.DOWN, Phone.FIRE, Phone.LEFT);
		assertEquals(62, MenuScreen.page);
		// The frames let the page start its request, and join then waits for the reply to be read.
		Phone.frames(6);
		((Thread) Phone.field(MenuScreen.class, null, "networkThread")).join(5000);
		assertEquals(true, MenuScreen.scoreReady);
		Phone.keys(Phone.RIGHT);
		Phone.keys(Phone.UP, Phone.UP, Phone.UP, Phone.UP, Phone.UP);
	}
}
