package scoreserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Properties;

/**
 * Stand-in for the score server that MusicRepository reads, which cannot be had here. It serves a
 * folder of score files (name.properties) on this machine:
 * GET /list answers one "title<TAB>name" line per file, GET /music/name answers that file, and a
 * name it lacks gets 404.
 *
 * Start: java stubs/java/scoreserver/ScoreServer.java [port] [folder] (8080 and stubs/scores).
 */
public final class ScoreServer {
	private ScoreServer() { }

	public static HttpServer start(int port, File folder) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			byte[] body = null;
			if (path.equals("/list")) {
				body = list(folder).getBytes(StandardCharsets.UTF_8);
			} else if (path.startsWith("/music/")) {
				File score = new File(folder, path.substring("/music/".length()) + ".properties");
				if (score.isFile()) {
					body = Files.readAllBytes(score.toPath());
				}
			}
			answer(exchange, body);
		});
		server.start();
		return server;
	}

	private static String list(File folder) throws IOException {
		StringBuilder lines = new StringBuilder();
		String[] names = folder.list((dir, name) -> name.endsWith(".properties"));
		if (names == null) {
			return "";
		}
		Arrays.sort(names);
		for (String file : names) {
			String name = file.substring(0, file.length() - ".properties".length());
			Properties score = new Properties();
			try (Reader reader = new InputStreamReader(Files.newInputStream(new File(folder, file).toPath()),
					StandardCharsets.UTF_8)) {
				score.load(reader);
			}
			lines.append(score.getProperty("title", name)).append('\t').append(name).append('\n');
		}
		return lines.toString();
	}

	private static void answer(HttpExchange exchange, byte[] body) throws IOException {
		if (body == null) {
			exchange.sendResponseHeaders(404, -1);
		} else {
			exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		}
		exchange.close();
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		File folder = new File(args.length > 1 ? args[1] : "stubs/scores");
		start(port, folder);
		System.out.println("Score server on http://localhost:" + port + "/ serving " + folder.getAbsolutePath());
	}
}
