// Stand-in for the game's online score server, which is not rebuilt here. It keeps each game's
// submitted name/score pairs in memory and answers the two pages the MIDlet asks for. The MIDlet
// reaches it through the JVM's HTTP proxy setting, so it also takes absolute request URIs.
// Start: java -cp target/classes ScoreServer PORT
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScoreServer implements HttpHandler {
	private final Map<String, List<String[]>> games = new HashMap<String, List<String[]>>();
	private final HttpServer server;

	public ScoreServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/wapsite/", this);
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	public void handle(HttpExchange ex) throws IOException {
		Map<String, String> q = new HashMap<String, String>();
		String query = ex.getRequestURI().getRawQuery();
		if (query != null)
			for (String pair : query.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0)
					q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "ISO-8859-1"));
			}
		String page = ex.getRequestURI().getPath();
		String body = "";
		int status = 200;
		try {
			if (page.endsWith("/SubmitScore.asp"))
				submit(q.get("game"), q.get("name"), Integer.parseInt(q.get("score")));
			else if (page.endsWith("/ShowScore.asp"))
				body = show(q.get("game"), Integer.parseInt(q.get("top")));
			else
				status = 404;
		} catch (RuntimeException e) {
			status = 400;
		}
		byte[] bytes = body.getBytes("ISO-8859-1");
		ex.getResponseHeaders().set("Content-Type", "text/plain");
		ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		OutputStream out = ex.getResponseBody();
		out.write(bytes);
		out.close();
	}

	synchronized void submit(String game, String name, int score) {
		if (game == null || name == null)
			throw new IllegalArgumentException();
		List<String[]> list = games.get(game);
		if (list == null)
			games.put(game, list = new ArrayList<String[]>());
		list.add(new String[] {name, String.valueOf(score)});
	}

	// The best top entries, highest first, as name~~score~~...; rows past the stored ones are null~~0.
	synchronized String show(String game, int top) {
		List<String[]> list = games.containsKey(game) ? new ArrayList<String[]>(games.get(game)) : new ArrayList<String[]>();
		Collections.sort(list, new Comparator<String[]>() {
			public int compare(String[] a, String[] b) {
				return Integer.parseInt(b[1]) - Integer.parseInt(a[1]);
			}
		});
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < top; i++) {
			if (i > 0)
				sb.append("~~");
			sb.append(i < list.size() ? list.get(i)[0] + "~~" + list.get(i)[1] : "null~~0");
		}
		return sb.toString();
	}

	public static void main(String[] args) throws IOException {
		new ScoreServer(Integer.parseInt(args[0]));
		System.out.println("Score server stand-in on 127.0.0.1:" + args[0]);
	}
}
