/*
 * StandInServer: a small stand-in for the app's server, which can't be had, for runs and tests.
 * It answers the app's "api/..." requests from tables kept in memory, loaded fresh from
 * stubs/server/seed.json at each start(), and serves the pictures in stubs/server/images.
 * Both paths are relative to the working directory (the project root).
 * Lists are JSON arrays, newest AddDate first, dates as "/Date(ms)/"; messages are plain UTF-8 text.
 */
package standin;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class StandInServer {
	private static final File ROOT = new File("stubs/server");
	/** Columns holding a time in ms, sent as "/Date(ms)/". */
	private static final Set<String> DATES = Set.of("AddDate", "ping_date", "Recovery_date");
	/** Search parameters matched by "contains" against a column (parameter -> column). */
	private static final Map<String, String> CONTAINS = Map.of("Purtc_Name", "Purtc_Name", "Area", "Area",
			"Pho_Name", "Pho_Name", "Pho_Area", "Pho_Address");
	/** Row numbers a praise request names. */
	private static final List<String> PRAISED = List.of("Shoo_No", "Pho_No", "Class_No");
	private static final Pattern CONDITION = Pattern.compile("\\s*(\\w+)\\s*=\\s*'(.*)'\\s*");
	private static final String TEXT = "text/plain; charset=utf-8";
	private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

	private final HttpServer server;
	private final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();

	private StandInServer(HttpServer server) {
		this.server = server;
	}

	public static StandInServer start(int port) {
		try (Reader in = new InputStreamReader(Files.newInputStream(new File(ROOT, "seed.json").toPath()),
				StandardCharsets.UTF_8)) {
			JsonObject seed = JsonParser.parseReader(in).getAsJsonObject();
			HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
			StandInServer s = new StandInServer(http);
			for (Map.Entry<String, JsonElement> t : seed.entrySet()) {
				List<JsonObject> rows = new ArrayList<>();
				t.getValue().getAsJsonArray().forEach(r -> rows.add(r.getAsJsonObject()));
				s.tables.put(t.getKey(), rows);
			}
			http.createContext("/", s::handle);
			http.start();
			return s;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) {
		StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("http://127.0.0.1:" + s.port() + "/");
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			boolean post = "POST".equalsIgnoreCase(ex.getRequestMethod());
			Map<String, String> q = params(ex.getRequestURI().getRawQuery());
			if (post) {
				q.putAll(params(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
			}
			if (path.startsWith("/api/")) {
				Object reply = api(path.substring(5).split("/")[0], post, q);
				if (reply == null) {
					send(ex, 404, TEXT, "未知请求");
				} else {
					send(ex, 200, reply instanceof String ? TEXT : "application/json; charset=utf-8",
							reply instanceof String ? (String) reply : GSON.toJson(reply));
				}
				return;
			}
			File file = new File(new File(ROOT, "images"), new File(path).getName());
			if (file.isFile()) {
				send(ex, 200, file.getName().endsWith(".png") ? "image/png" : "application/octet-stream",
						Files.readAllBytes(file.toPath()));
			} else {
				send(ex, 404, TEXT, "未找到");
			}
		} catch (RuntimeException e) {
			send(ex, 500, TEXT, "服务器错误: " + e);
		}
	}

	private static void send(HttpExchange ex, int code, String type, String text) throws IOException {
		send(ex, code, type, text.getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		boolean empty = body.length == 0 || "HEAD".equalsIgnoreCase(ex.getRequestMethod());
		ex.sendResponseHeaders(code, empty ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			if (!empty) {
				out.write(body);
			}
		}
	}

	/** Parses "a=1&b=2" (URL-encoded, UTF-8); a later value replaces an earlier one. */
	private static Map<String, String> params(String raw) {
		Map<String, String> m = new LinkedHashMap<>();
		if (raw == null || raw.isEmpty()) {
			return m;
		}
		for (String pair : raw.split("&")) {
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			if (!k.isEmpty()) {
				m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
			}
		}
		return m;
	}

	/** Answers one api request: a message, a JSON value, or null for an unknown request. */
	private Object api(String table, boolean post, Map<String, String> q) {
		for (String key : PRAISED) {
			if (q.containsKey(key) && q.containsKey("Operation")) {
				JsonObject row = find(table, key, q.get(key));
				if (row == null) {
					return "未找到记录";
				}
				row.addProperty("Zambia", num(row, "Zambia") + 1);
				return "点赞成功";
			}
		}
		String op = q.getOrDefault("Operation", "");
		switch (table) {
		case "UserReg":
			return user(op, q);
		case "PingLing":
			if (post) {
				JsonObject row = insert("PingLing", "Ping_No", q, "Ping_ID", "ping_Content", "ping_reyan", "PingLing_Img");
				row.addProperty("ping_date", System.currentTimeMillis());
				row.addProperty("Recovery_date", "");
				row.addProperty("Recovery_content", "");
				return "评论成功";
			}
			break;
		case "hunfu": {
			JsonObject row = find("PingLing", "Ping_No", q.get("Ping_No"));
			if (row == null) {
				return "未找到记录";
			}
			row.addProperty("Recovery_content", q.getOrDefault("Recovery_content", ""));
			row.addProperty("Recovery_date", System.currentTimeMillis());
			return "回复成功";
		}
		case "Shooting":
			if (op.equals("Add")) {
				insert("Shooting", "Shoo_No", q, "UserReg_No", "Shoo_Title", "Shoo_Content").addProperty("Zambia", 0);
				return "发布成功";
			}
			break;
		case "OrderList":
			if (post || q.containsKey("PrtcList_No")) {
				return order(op, q);
			}
			break;
		default:
			break;
		}
		return list(table, q);
	}

	private Object user(String op, Map<String, String> q) {
		JsonObject named = find("UserReg", "User_Name", q.get("User_Name"));
		if (q.containsKey("Old_Pad")) {
			if (named == null || !str(named, "User_Pad").equals(q.get("Old_Pad"))) {
				return "旧密码错误";
			}
			named.addProperty("User_Pad", q.getOrDefault("User_Pad", ""));
			return "修改成功";
		}
		switch (op) {
		case "Add":
			if (named != null) {
				return "用户名已存在";
			}
			insert("UserReg", "User_No", q, "User_Name", "User_Pad");
			return "注册成功";
		case "Login":
			if (named == null || !str(named, "User_Pad").equals(q.get("User_Pad"))) {
				return "用户名或密码错误";
			}
			return out(named);
		case "Update":
			return copy(find("UserReg", "User_No", q.get("User_No")), q, "Sex", "Area", "User_Mobile", "User_QQ", "Signature");
		default:
			return null;
		}
	}

	private Object order(String op, Map<String, String> q) {
		if (q.containsKey("PrtcList_No")) {
			JsonObject product = find("PrtcList", "Purtc_No", q.get("PrtcList_No"));
			if (product == null) {
				return "未找到记录";
			}
			String amount = amount(q.get("Jiake"), q.get("Number"));
			JsonObject row = insert("OrderList", "Order_No", q, "PrtcList_No", "Jiake", "Number", "UserReg_No",
					"FullName", "Address", "Telephone");
			row.addProperty("Amount", amount);
			row.addProperty("PurtcName", str(product, "Purtc_Name"));
			row.addProperty("Purtc_Name", str(product, "Purtc_Name"));
			row.addProperty("Purtc_Img", str(product, "Purtc_Img"));
			// The order list shows this text as it is, so the product's Base64 text is decoded.
			row.addProperty("Purtc_Content", new String(Base64.getMimeDecoder()
					.decode(str(product, "Purtc_Content")), StandardCharsets.UTF_8));
			return "添加成功";
		}
		JsonObject row = find("OrderList", "Order_No", q.get("Order_No"));
		if (row == null) {
			return "未找到记录";
		}
		if (op.equals("Delete")) {
			tables.get("OrderList").remove(row);
			return "删除成功";
		}
		if (op.equals("Update")) {
			row.addProperty("Amount", amount(str(row, "Jiake"), q.get("Number")));
			return copy(row, q, "Number");
		}
		return copy(row, q, "FullName", "Address", "Telephone");
	}

	/** Lists a table: filters, newest first, then the first `sum` rows or page `pageIndex` of `pageSize`. */
	private Object list(String table, Map<String, String> q) {
		String name = q.getOrDefault("TableName", "").replaceFirst("^View_?", "");
		List<JsonObject> rows = tables.get(name.isEmpty() ? table : name);
		if (rows == null) {
			return null;
		}
		Stream<JsonObject> s = rows.stream();
		Matcher m = CONDITION.matcher(q.getOrDefault("condition", ""));
		if (m.matches()) {
			s = s.filter(r -> str(r, m.group(1)).equals(m.group(2)));
		}
		String field = q.getOrDefault("FieldName", ""), value = q.getOrDefault("FieldValue", "");
		if (!field.isEmpty() && !value.isEmpty()) {
			s = s.filter(r -> str(r, field).contains(value));
		}
		for (Map.Entry<String, String> p : q.entrySet()) {
			String column = CONTAINS.getOrDefault(p.getKey(), p.getKey()), v = p.getValue();
			if (!v.isEmpty() && rows.stream().anyMatch(r -> r.has(column))) {
				boolean contains = CONTAINS.containsKey(p.getKey());
				s = s.filter(r -> contains ? str(r, column).contains(v) : str(r, column).equals(v));
			}
		}
		s = s.sorted(Comparator.comparingLong((JsonObject r) -> num(r, r.has("AddDate") ? "AddDate" : "ping_date")).reversed());
		int sum = number(q, "sum", 0), size = number(q, "pageSize", 0), index = number(q, "pageIndex", 1);
		if (sum > 0) {
			s = s.limit(sum);
		}
		if (size > 0) {
			s = s.skip((long) Math.max(index - 1, 0) * size).limit(size);
		}
		JsonArray array = new JsonArray();
		s.map(StandInServer::out).forEach(array::add);
		return array;
	}

	/** Adds a row with a new number under `key`, AddDate now and the given fields of the request. */
	private JsonObject insert(String table, String key, Map<String, String> q, String... fields) {
		JsonObject row = new JsonObject();
		row.addProperty(key, UUID.randomUUID().toString());
		for (String f : fields) {
			row.addProperty(f, q.getOrDefault(f, ""));
		}
		row.addProperty("AddDate", System.currentTimeMillis());
		tables.computeIfAbsent(table, t -> new ArrayList<>()).add(row);
		return row;
	}

	/** Sets the given fields the request carries on a row: "修改成功", or a message when there is no row. */
	private static String copy(JsonObject row, Map<String, String> q, String... fields) {
		if (row == null) {
			return "未找到记录";
		}
		for (String f : fields) {
			if (q.containsKey(f)) {
				row.addProperty(f, q.get(f));
			}
		}
		return "修改成功";
	}

	private JsonObject find(String table, String key, String value) {
		return tables.getOrDefault(table, List.of()).stream()
				.filter(r -> value != null && str(r, key).equals(value)).findFirst().orElse(null);
	}

	private static int number(Map<String, String> q, String key, int otherwise) {
		String v = q.getOrDefault(key, "");
		return v.isEmpty() ? otherwise : Integer.parseInt(v.trim());
	}

	private static String amount(String price, String number) {
		return new BigDecimal(price.trim()).multiply(new BigDecimal(number.trim())).stripTrailingZeros().toPlainString();
	}

	/** A row as sent: a copy with its dates as "/Date(ms)/". */
	private static JsonObject out(JsonObject row) {
		JsonObject copy = row.deepCopy();
		for (String d : DATES) {
			JsonElement e = copy.get(d);
			if (e instanceof JsonPrimitive && ((JsonPrimitive) e).isNumber()) {
				copy.addProperty(d, "/Date(" + e.getAsLong() + ")/");
			}
		}
		return copy;
	}

	private static String str(JsonObject row, String key) {
		JsonElement e = row.get(key);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}

	private static long num(JsonObject row, String key) {
		JsonElement e = row.get(key);
		return e instanceof JsonPrimitive && ((JsonPrimitive) e).isNumber() ? e.getAsLong() : 0;
	}
}
