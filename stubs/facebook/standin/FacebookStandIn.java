/*
 * Serves a fake Facebook on a loopback socket. Unlike Facebook, it answers plain HTTP, one request
 * per connection, with tokens kept only in memory.
 */
package standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * Stand-in for Facebook, which can't be reached here: its OAuth dialog, the Graph API's /me and
 * /me/posts (v2.2) and the people's pictures, served on loopback from a data file of people and
 * accounts (stubs/facebook/sample.json is the sample).
 */
public class FacebookStandIn {

	/**
	 * Fixed at two posts a page and not changed by any limit parameter, where Graph lets the
	 * caller set the page size with limit.
	 */
	static final int PAGE_SIZE = 2;

	/**
	 * Off: the page after the last post is {"data":[]} with no paging. On: pages past the first
	 * also link "previous", as Graph's do, so that page carries a paging object without "next".
	 */
	public boolean previousLinks;

	private final JSONObject people;
	private final JSONArray accounts;
	private final Map<String, JSONObject> tokens = new HashMap<>();
	private final ServerSocket server;
	private final String base;

	public FacebookStandIn(String dataFile) throws IOException, JSONException {
		JSONObject data = new JSONObject(new String(Files.readAllBytes(Paths.get(dataFile)),
				StandardCharsets.UTF_8));
		people = data.getJSONObject("people");
		accounts = data.getJSONArray("accounts");
		server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		base = "http://127.0.0.1:" + server.getLocalPort();
		Thread accept = new Thread(() -> {
			while (!server.isClosed()) {
				try {
					Socket socket = server.accept();
					new Thread(() -> serve(socket)).start();
				} catch (IOException closed) {
					return;
				}
			}
		}, "facebook-stand-in");
		accept.setDaemon(true);
		accept.start();
	}

	/** The Graph API's base address, as the app's Constant.GRAPH_URL takes it. */
	public String graphUrl() {
		return base + "/v2.2/";
	}

	public void stop() throws IOException {
		server.close();
	}

	/**
	 * The OAuth dialog's answer to a login: the redirect that the WebView would be sent to.
	 * Right credentials give a new token; wrong ones, or a refusal, give error=access_denied.
	 */
	public String login(String dialogUrl, String email, String password, boolean allow)
			throws JSONException {
		String redirect = query(dialogUrl).get("redirect_uri");
		JSONObject account = null;
		for (int i = 0; i < accounts.length(); i++) {
			JSONObject a = accounts.getJSONObject(i);
			if (a.getString("email").equalsIgnoreCase(email) && a.getString("password").equals(password)) {
				account = a;
			}
		}
		if (account == null || !allow) {
			return redirect + "?error=access_denied&error_code=200"
					+ "&error_description=Permissions+error&error_reason=user_denied#_=_";
		}
		String token = UUID.randomUUID().toString().replace("-", "");
		synchronized (tokens) {
			tokens.put(token, account);
		}
		return redirect + "#signed_request=" + token.substring(0, 8) + "&access_token=" + token
				+ "&expires_in=5183999&code=" + token.substring(8, 16);
	}

	/** One GET a connection, read from its request line as sent (Graph's field lists hold raw braces). */
	private void serve(Socket socket) {
		try (Socket s = socket) {
			BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(),
					StandardCharsets.UTF_8));
			String target = in.readLine().split(" ")[1];
			for (String header = in.readLine(); header != null && !header.isEmpty(); header = in.readLine()) {
				// headers are read and not needed
			}
			handle(s.getOutputStream(), target.split("\\?")[0], query(target));
		} catch (IOException | RuntimeException e) {
			System.out.println("Facebook stand-in: " + e);
		}
	}

	private void handle(OutputStream exchange, String path, Map<String, String> query) throws IOException {
		try {
			if (path.startsWith("/pic/")) {
				picture(exchange, path.substring(5));
				return;
			}
			JSONObject account;
			synchronized (tokens) {
				account = tokens.get(query.get("access_token"));
			}
			if (account == null) {
				send(exchange, 400, new JSONObject().put("error", new JSONObject()
						.put("message", "Invalid OAuth access token.")
						.put("type", "OAuthException").put("code", 190)));
			} else if (path.equals("/v2.2/me")) {
				send(exchange, 200, person(account.getString("id"), fields(query.get("fields")).keySet()));
			} else if (path.equals("/v2.2/me/posts")) {
				send(exchange, 200, posts(account, query));
			} else {
				send(exchange, 404, new JSONObject().put("error",
						new JSONObject().put("message", "Unknown path " + path)));
			}
		} catch (JSONException e) {
			throw new IOException(e);
		}
	}

	private JSONObject posts(JSONObject account, Map<String, String> query) throws JSONException {
		JSONArray all = account.getJSONArray("posts");
		// The value of after is read as a plain post offset, where Graph's after is an opaque
		// cursor string; a non-numeric value makes parseInt throw here.
		int after = query.containsKey("after") ? Integer.parseInt(query.get("after")) : 0;
		Map<String, Set<String>> fields = fields(query.get("fields"));
		JSONArray data = new JSONArray();
		for (int i = after; i < Math.min(after + PAGE_SIZE, all.length()); i++) {
			data.put(post(all.getJSONObject(i), fields));
		}
		JSONObject page = new JSONObject().put("data", data);
		String link = base + "/v2.2/me/posts?access_token=" + encode(query.get("access_token"))
				+ "&fields=" + encode(query.get("fields")) + "&after=";
		JSONObject paging = new JSONObject();
		if (data.length() > 0) {
			// Any non-empty page links a next page. For example, three posts give a page at 0 with
			// two posts, one at 2 with one post, then an empty page at 3 with no next link.
			paging.put("next", link + (after + data.length()));
		}
		if (previousLinks && after > 0) {
			paging.put("previous", link + Math.max(0, after - PAGE_SIZE));
		}
		if (paging.length() > 0) {
			page.put("paging", paging);
		}
		return page;
	}

	private JSONObject post(JSONObject source, Map<String, Set<String>> fields)
			throws JSONException {
		JSONObject post = new JSONObject().put("id", source.getString("id"));
		for (String field : fields.keySet()) {
			Set<String> sub = fields.get(field);
			if (field.equals("likes") && source.has("likes")) {
				JSONArray likes = new JSONArray();
				JSONArray ids = source.getJSONArray("likes");
				for (int i = 0; i < ids.length(); i++) {
					likes.put(person(ids.getString(i), sub.isEmpty() ? Set.of("name") : sub));
				}
				post.put("likes", new JSONObject().put("data", likes));
			} else if (field.equals("comments") && source.has("comments")) {
				JSONArray comments = new JSONArray();
				JSONArray list = source.getJSONArray("comments");
				for (int i = 0; i < list.length(); i++) {
					JSONObject c = new JSONObject(list.getJSONObject(i).toString());
					c.put("id", source.getString("id") + "_c" + i);
					c.put("from", person(c.getString("from"), Set.of("name")));
					comments.put(c);
				}
				post.put("comments", new JSONObject().put("data", comments));
			} else if (field.equals("from")) {
				post.put("from", person(source.getString("from"), Set.of("name")));
			} else if (field.equals("story_tags") && source.has("tags")) {
				JSONObject tags = new JSONObject();
				JSONArray ids = source.getJSONArray("tags");
				for (int i = 0; i < ids.length(); i++) {
					JSONObject tag = person(ids.getString(i), Set.of("name"))
							.put("type", people.getJSONObject(ids.getString(i)).optString("type", "user"));
					tags.put(String.valueOf(i * 10), new JSONArray().put(tag));
				}
				post.put("story_tags", tags);
			} else if (source.has(field) && !field.equals("tags")) {
				post.put(field, source.get(field));
			}
		}
		return post;
	}

	/** One person with the asked fields; picture and pic_* are addresses on this stand-in. */
	private JSONObject person(String id, Set<String> fields) throws JSONException {
		JSONObject source = people.getJSONObject(id);
		JSONObject person = new JSONObject().put("id", id);
		for (String field : fields) {
			if (field.equals("picture")) {
				person.put("picture", new JSONObject().put("data",
						new JSONObject().put("url", base + "/pic/" + id + "_large.png")));
			} else if (field.startsWith("pic_")) {
				person.put(field, base + "/pic/" + id + field.substring(3) + ".png");
			} else if (source.has(field)) {
				person.put(field, source.get(field));
			}
		}
		return person;
	}

	/** A solid square in the person's colour. */
	private void picture(OutputStream exchange, String name) throws IOException, JSONException {
		String id = name.substring(0, name.indexOf('_'));
		BufferedImage image = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
		java.awt.Graphics g = image.getGraphics();
		g.setColor(Color.decode(people.getJSONObject(id).optString("color", "#607d8b")));
		g.fillRect(0, 0, 32, 32);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		head(exchange, 200, "image/png", png.size());
		png.writeTo(exchange);
	}

	/**
	 * Graph's field list: "a,b.limit(9){c,d},e.type(large)" gives a, b with c and d, and e.
	 */
	static Map<String, Set<String>> fields(String list) {
		Map<String, Set<String>> fields = new LinkedHashMap<>();
		if (list == null) {
			return fields;
		}
		List<String> parts = new ArrayList<>();
		int depth = 0, start = 0;
		for (int i = 0; i < list.length(); i++) {
			char c = list.charAt(i);
			if (c == '{' || c == '(') depth++;
			if (c == '}' || c == ')') depth--;
			if (c == ',' && depth == 0) {
				parts.add(list.substring(start, i));
				start = i + 1;
			}
		}
		parts.add(list.substring(start));
		for (String part : parts) {
			int brace = part.indexOf('{');
			// The name is cut at the first dot or parenthesis, so modifiers such as limit(9) or
			// type(large) are dropped and, unlike on Graph, change nothing in the answer.
			String name = (brace < 0 ? part : part.substring(0, brace)).split("[.(]")[0].trim();
			Set<String> sub = brace < 0 ? Set.of()
					: fields(part.substring(brace + 1, part.lastIndexOf('}'))).keySet();
			if (!name.isEmpty()) {
				fields.put(name, sub);
			}
		}
		return fields;
	}

	private static Map<String, String> query(String url) {
		Map<String, String> query = new HashMap<>();
		if (url == null) {
			return query;
		}
		String q = url.contains("?") ? url.substring(url.indexOf('?') + 1) : url;
		for (String pair : q.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				query.put(pair.substring(0, eq),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return query;
	}

	private static String encode(String value) {
		return URLEncoder.encode(value, StandardCharsets.UTF_8);
	}

	private static void send(OutputStream out, int status, JSONObject body) throws IOException {
		byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
		head(out, status, "application/json", bytes.length);
		out.write(bytes);
	}

	private static void head(OutputStream out, int status, String type, int length) throws IOException {
		// Every non-200 status gets the reason phrase Error.
		out.write(("HTTP/1.1 " + status + (status == 200 ? " OK" : " Error") + "\r\nContent-Type: " + type
				+ "\r\nContent-Length: " + length + "\r\nConnection: close\r\n\r\n")
				.getBytes(StandardCharsets.US_ASCII));
	}
}
