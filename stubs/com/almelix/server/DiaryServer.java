/*
 * Stand-in for the app's own server (Engine.ApiUrl index.php, form_post.php and the pictures they hand out),
 * which can't be had: accounts, entries per user and uploaded pictures, kept in memory, on 127.0.0.1 only.
 * The app's host names reach it through a hosts file given to the JVM (-Djdk.net.hosts.file=src/test/resources/hosts).
 */
package com.almelix.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class DiaryServer {
	/** Port of the URLs the app names (none given, so 80). */
	public static final int PORT = 80;
	static final String API = "/mobile_api/api/";
	static final String PICTURES = "http://www.journal.example" + API + "uploads/";
	static final String[] FIELDS = { "category", "content", "description", "dateid", "date", "driver_phone", "emoji" };

	private static DiaryServer running;
	private final HttpServer server;
	private final Map<String, JSONObject> users = new HashMap<String, JSONObject>(); // by email
	private final Map<String, JSONObject> entries = new LinkedHashMap<String, JSONObject>(); // by data_id
	private final Map<String, byte[]> pictures = new HashMap<String, byte[]>(); // by file name
	private int lastUser, lastEntry, lastPicture;

	interface Answer {
		JSONObject get() throws Exception;
	}

	private DiaryServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
		server.createContext(API + "index.php", ex -> answer(ex, () -> api(ex)));
		server.createContext(API + "form_post.php", ex -> answer(ex, () -> form(ex)));
		server.createContext(API + "uploads/", this::picture);
		server.start();
	}

	/** Starts the server (empty) unless it already runs. */
	public static synchronized DiaryServer start() throws IOException {
		if (running == null)
			running = new DiaryServer();
		return running;
	}

	/** Stops the server; its accounts, entries and pictures are dropped. */
	public static synchronized void stop() {
		if (running != null)
			running.server.stop(0);
		running = null;
	}

	public static void main(String[] args) throws IOException {
		start();
		System.out.println("Diary server on http://127.0.0.1:" + PORT + API);
	}

	/** JSON actions: a JSON body {action, user_info:{...}} (CustomHttpClient) or form fields (JSONParser). */
	private JSONObject api(HttpExchange ex) throws Exception {
		Map<String, String> in = new HashMap<String, String>();
		String body = new String(read(ex), StandardCharsets.UTF_8);
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.startsWith("application/json")) {
			JSONObject req = new JSONObject(body);
			in.put("action", req.optString("action"));
			JSONObject info = req.optJSONObject("user_info");
			for (Iterator<String> it = info != null ? info.keys() : null; it != null && it.hasNext();) {
				String k = it.next();
				in.put(k, info.getString(k));
			}
		} else {
			for (String pair : body.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0)
					in.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		String action = in.get("action"), email = in.get("email");
		JSONObject user = email != null ? users.get(email) : null;
		if ("addUser".equals(action)) {
			if (empty(email) || empty(in.get("username")) || empty(in.get("password")))
				return fail("no", "Email, username and password are required");
			if (user != null)
				return fail("no", "This email is already registered");
			user = new JSONObject().put("user_id", "" + ++lastUser).put("user_name", in.get("username"))
					.put("password", in.get("password"));
			users.put(email, user);
			return ok(new JSONObject().put("user_id", user.getString("user_id")).put("user_name", in.get("username")));
		}
		if ("doLogin".equals(action)) {
			if (user == null || !user.getString("password").equals(in.get("password")))
				return fail("error", "Wrong email or password");
			return ok(new JSONObject().put("user_id", user.getString("user_id")).put("user_name", user.getString("user_name")));
		}
		if ("doForgetPassword".equals(action)) {
			if (user == null)
				return fail("no", "No account with this email");
			return ok(new JSONObject().put("email", email));
		}
		if ("getData".equals(action)) {
			JSONArray data = new JSONArray();
			for (JSONObject entry : entries.values())
				if (entry.getString("user_id").equals(in.get("user_id")))
					data.put(entry);
			return ok(data);
		}
		if ("deleteData".equals(action)) {
			JSONObject entry = entries.remove(in.get("data_id"));
			if (entry == null)
				return fail("error", "No such entry");
			dropPicture(entry);
			return ok(new JSONObject().put("data_id", in.get("data_id")));
		}
		return fail("error", "Unknown action");
	}

	/** form_post.php: multipart addData / editData, with an optional file part "image" or removeimg=1. */
	private JSONObject form(HttpExchange ex) throws Exception {
		Map<String, String> f = new HashMap<String, String>();
		Map<String, byte[]> files = new HashMap<String, byte[]>();
		multipart(read(ex), ex.getRequestHeaders().getFirst("Content-Type"), f, files);
		String action = f.get("action"), userId = f.get("user_id");
		JSONObject entry;
		if ("addData".equals(action)) {
			if (!knownUser(userId))
				return fail("error", "Unknown user");
			entry = new JSONObject().put("data_id", "" + ++lastEntry).put("user_id", userId).put("image_1", "").put("image_2", "");
		} else if ("editData".equals(action)) {
			entry = entries.get(f.get("data_id"));
			if (entry == null || !entry.getString("user_id").equals(userId))
				return fail("error", "No such entry");
		} else {
			return fail("error", "Unknown action");
		}
		for (String k : FIELDS)
			if (f.containsKey(k) || !entry.has(k))
				entry.put(k, f.containsKey(k) ? f.get(k) : "");
		entry.put("emoji", Integer.parseInt(entry.getString("emoji")));
		byte[] image = files.get("image");
		if (image != null || "1".equals(f.get("removeimg")))
			dropPicture(entry);
		if (image != null) {
			String name = ++lastPicture + f.get("image").replaceAll("^[^.]*", "");
			pictures.put(name, image);
			entry.put("image_1", PICTURES + name).put("image_2", PICTURES + name);
		}
		entries.put(entry.getString("data_id"), entry);
		String done = "addData".equals(action) ? "Data added successfully" : "Data updated successfully";
		return new JSONObject().put("status", "ok").put("success", new JSONArray().put(done)).put("data", entry);
	}

	/** Serves an uploaded picture at the URL given in image_1 / image_2. */
	private void picture(HttpExchange ex) throws IOException {
		String name = ex.getRequestURI().getPath().substring((API + "uploads/").length());
		byte[] bytes = pictures.get(name);
		if (bytes == null) {
			ex.sendResponseHeaders(404, -1);
			ex.close();
			return;
		}
		String type = URLConnection.guessContentTypeFromName(name);
		send(ex, 200, type != null ? type : "application/octet-stream", bytes);
	}

	private void dropPicture(JSONObject entry) throws Exception {
		pictures.remove(entry.getString("image_1").replace(PICTURES, ""));
		entry.put("image_1", "").put("image_2", "");
	}

	private boolean knownUser(String id) throws Exception {
		for (JSONObject user : users.values())
			if (user.getString("user_id").equals(id))
				return true;
		return false;
	}

	/** Splits a multipart/form-data body into fields (a file part gives its file name there) and file contents. */
	static void multipart(byte[] body, String type, Map<String, String> fields, Map<String, byte[]> files) {
		Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
		if (!b.find())
			return;
		byte[] all = new byte[body.length + 2];
		all[0] = '\r';
		all[1] = '\n';
		System.arraycopy(body, 0, all, 2, body.length);
		byte[] delim = ("\r\n--" + b.group(1)).getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(all, delim, 0);
		while (pos >= 0 && pos + delim.length + 1 < all.length && all[pos + delim.length] != '-') {
			int start = pos + delim.length + 2;
			int headEnd = indexOf(all, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			int next = indexOf(all, delim, headEnd + 4);
			if (headEnd < 0 || next < 0)
				return;
			String head = new String(all, start, headEnd - start, StandardCharsets.ISO_8859_1);
			byte[] content = Arrays.copyOfRange(all, headEnd + 4, next);
			String name = attr(head, "name"), file = attr(head, "filename"), charset = attr(head, "charset");
			if (name != null && file != null)
				files.put(name, content);
			if (name != null)
				fields.put(name, file != null ? file : new String(content, charset != null ? Charset.forName(charset) : StandardCharsets.ISO_8859_1));
			pos = next;
		}
	}

	private static String attr(String head, String key) {
		Matcher m = Pattern.compile("(?i)[;\\s]" + key + "=\"?([^\";\\r\\n]*)").matcher(head);
		return m.find() ? m.group(1) : null;
	}

	private static int indexOf(byte[] in, byte[] what, int from) {
		for (int i = Math.max(from, 0); i <= in.length - what.length; i++) {
			int j = 0;
			while (j < what.length && in[i + j] == what[j])
				j++;
			if (j == what.length)
				return i;
		}
		return -1;
	}

	private static boolean empty(String s) {
		return s == null || s.length() == 0;
	}

	private static JSONObject ok(Object data) throws Exception {
		return new JSONObject().put("status", "ok").put("data", data);
	}

	/** The failure word differs per action as the app reads it: "error" (login, delete) or "no" (signup, forgot). */
	private static JSONObject fail(String status, String message) throws Exception {
		return new JSONObject().put("status", status).put("error", new JSONArray().put(message));
	}

	private static void answer(HttpExchange ex, Answer answer) throws IOException {
		int code = 200;
		String json;
		try {
			json = answer.get().toString();
		} catch (Exception e) {
			code = 400;
			json = "{\"status\":\"error\",\"error\":[" + JSONObject.quote(e.toString()) + "]}";
		}
		send(ex, code, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length);
		ex.getResponseBody().write(body);
		ex.close();
	}

	private static byte[] read(HttpExchange ex) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		InputStream in = ex.getRequestBody();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;)
			out.write(buf, 0, n);
		return out.toByteArray();
	}
}
