/*
 * Stand-in for the game's online score server. It keeps in memory the scores POSTed to it as
 * "name~~score~~" and answers a GET with the ten best, highest first, in the same format, or
 * "null~~null" while it has none. Start: java -cp target/classes ScoreServer PORT
 */
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import com.sun.net.httpserver.HttpServer;

public final class ScoreServer {

	private final List<String> names = new ArrayList<String>();

	private final List<Integer> scores = new ArrayList<Integer>();

	private HttpServer server;

	public static void main(String[] args) throws Exception {
		new ScoreServer().start(Integer.parseInt(args[0]));
	}

	public void start(int port) throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> {
			String reply = "";
			if ("POST".equals(exchange.getRequestMethod())) {
				String[] fields = read(exchange.getRequestBody()).split("~~");
				add(fields[0], Integer.parseInt(fields[1].trim()));
			} else {
				reply = topTen();
			}
			byte[] body = reply.getBytes("UTF-8");
			exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
			OutputStream out = exchange.getResponseBody();
			out.write(body);
			out.close();
		});
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	/** Inserts the score below the ones at least as high. */
	private synchronized void add(String name, int score) {
		int i = 0;
		while (i < scores.size() && scores.get(i) >= score) {
			i++;
		}
		names.add(i, name);
		scores.add(i, score);
	}

	private synchronized String topTen() {
		if (scores.isEmpty()) {
			return "null~~null";
		}
		StringBuilder reply = new StringBuilder();
		for (int i = 0; i < Math.min(10, scores.size()); i++) {
			reply.append(names.get(i)).append("~~").append(scores.get(i)).append("~~");
		}
		return reply.toString();
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		for (int b = in.read(); b != -1; b = in.read()) {
			bytes.write(b);
		}
		return bytes.toString("UTF-8");
	}
}
