/*
 * Stand-in for the game's global score server, which is not part of this project. It keeps the
 * scores submitted while it runs, in memory, and answers the table and a submission's place from
 * them. It listens on this machine only.
 *
 * Run: java stubs/ScoreServer.java [port]      (port 8765 by default, as in the JAD)
 *
 * GET /submit?name=N&country=C&score=S   stores the entry and answers its place
 * GET /scores                            answers the table, highest score first
 */
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class ScoreServer {
	record Entry(String name, String country, int score) {}

	static final List<Entry> entries = new ArrayList<>();

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/submit", ScoreServer::submit);
		server.createContext("/scores", ScoreServer::scores);
		server.start();
		System.out.println("Score server listening on port " + port);
	}

	static void submit(HttpExchange exchange) throws IOException {
		Map<String, String> query = new HashMap<>();
		String raw = exchange.getRequestURI().getRawQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		String name = query.get("name");
		String country = query.get("country");
		int score;
		try {
			score = Integer.parseInt(query.get("score"));
		} catch (NumberFormatException e) {
			answer(exchange, 400, "score must be a number");
			return;
		}
		if (name == null || name.isBlank() || country == null) {
			answer(exchange, 400, "name and country are required");
			return;
		}
		int place = 1;
		int count;
		synchronized (entries) {
			for (Entry e : entries) {
				if (e.score() > score) {
					place++;
				}
			}
			entries.add(new Entry(name, country, score));
			count = entries.size();
		}
		answer(exchange, 200, "Thank you, " + name + " of " + country + ".\nYour score " + score + " is number "
				+ place + " of " + count + " worldwide.");
	}

	static void scores(HttpExchange exchange) throws IOException {
		List<Entry> sorted;
		synchronized (entries) {
			sorted = new ArrayList<>(entries);
		}
		sorted.sort((a, b) -> b.score() - a.score());
		StringBuilder table = new StringBuilder();
		for (int i = 0; i < sorted.size() && i < 10; i++) {
			Entry e = sorted.get(i);
			table.append(i + 1).append(". ").append(e.name()).append(" (").append(e.country()).append(") ")
					.append(e.score()).append('\n');
		}
		answer(exchange, 200, table.length() == 0 ? "No scores yet." : table.toString());
	}

	static void answer(HttpExchange exchange, int status, String text) throws IOException {
		byte[] body = text.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
