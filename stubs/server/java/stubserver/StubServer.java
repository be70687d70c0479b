/*
 * Stand-in for the servers the app cannot reach: the shop backend (http://www.shop.example/rpc/...,
 * plus the pages and pictures of its other hosts) and the apis.baidu.com services. The app reaches it
 * through -Dhttp.proxyHost/-Dhttp.proxyPort, so requests come in absolute form and are answered by
 * path, whatever the host. State lives in memory, seeded from /stubserver/shop-data.json.
 */
package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class StubServer {
	static final String HOST = "http://www.shop.example";
	private static final String JSON = "application/json;charset=UTF-8";

	private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
		Thread t = new Thread(r, "stubserver");
		t.setDaemon(true);
		return t;
	});
	private final ServerSocket front;
	private final HttpServer http;
	private final Shop shop;
	private final Baidu baidu;

	/**
	 * The HttpServer listens on an inner port. The public port is a small relay that makes the
	 * request line acceptable to it first: the app sends values unencoded (raw UTF-8 bytes, spaces),
	 * which the JDK server would refuse or cut off.
	 */
	private StubServer(int port) throws IOException {
		JsonObject data;
		try (JsonReader r = new JsonReader(new InputStreamReader(
				StubServer.class.getResourceAsStream("/stubserver/shop-data.json"), StandardCharsets.UTF_8))) {
			data = JsonParser.parseReader(r).getAsJsonObject();
		}
		shop = new Shop(data);
		baidu = new Baidu(data);
		InetAddress lo = InetAddress.getByName("127.0.0.1");
		front = new ServerSocket(port, 50, lo);
		http = HttpServer.create(new InetSocketAddress(lo, 0), 50);
		http.createContext("/", this::handle);
		http.setExecutor(pool);
		http.start();
		pool.execute(this::accept);
	}

	/** Starts a server on the port, 0 for a free one, bound to 127.0.0.1. */
	public static StubServer start(int port) {
		try {
			return new StubServer(port);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public int port() {
		return front.getLocalPort();
	}

	public void stop() {
		try {
			front.close();
		} catch (IOException ignored) {
		}
		http.stop(0);
		pool.shutdownNow();
	}

	/** The last code "sent" by SMS to the mobile: a register captcha, or the new password of find-password. */
	public String lastCaptcha(String mobile) {
		return shop.lastSms(mobile);
	}

	/** Staff steps the app never calls; each throws for an unknown sn or an order already closed. */
	public void confirmOrder(String sn) {
		shop.staff(sn, "confirm");
	}

	public void shipOrder(String sn) {
		shop.staff(sn, "ship");
	}

	public void completeOrder(String sn) {
		shop.staff(sn, "complete");
	}

	public static void main(String[] args) {
		StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
		System.out.println("[stubserver] listening on 127.0.0.1:" + s.port());
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			URI u = ex.getRequestURI();
			String path = u.getPath() == null ? "/" : u.getPath();
			// A form body (the app's POSTs) adds its fields to those of the query, as a servlet's parameters do.
			String form = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			Query q = new Query(form.isEmpty() ? u.getRawQuery() : u.getRawQuery() == null ? form : u.getRawQuery() + "&" + form);
			String low = path.toLowerCase(Locale.ROOT);
			if (low.matches(".*\\.(jpe?g|png|gif)")) {
				send(ex, "image/png", png(path));
			} else if (path.startsWith("/netpopo/") || path.startsWith("/dajuncloud/")) {
				send(ex, JSON, baidu.call(path, q).toString().getBytes(StandardCharsets.UTF_8));
			} else {
				String page = shop.page(path, q);
				send(ex, page != null ? "text/html;charset=UTF-8" : JSON,
						(page != null ? page : shop.call(path, q).toString()).getBytes(StandardCharsets.UTF_8));
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(ex, JSON, Shop.env(false, "服务器错误", null).toString().getBytes(StandardCharsets.UTF_8));
		}
	}

	private static void send(HttpExchange ex, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
		try (OutputStream o = ex.getResponseBody()) {
			o.write(body);
		}
	}

	private void accept() {
		while (true) {
			final Socket c;
			try {
				c = front.accept();
			} catch (IOException e) {
				return;
			}
			pool.execute(() -> relay(c));
		}
	}

	/** One request per connection: forwards it with its request line fixed, and the reply, both with Connection: close. */
	private void relay(Socket client) {
		try (Socket c = client; Socket b = new Socket(InetAddress.getByName("127.0.0.1"), http.getAddress().getPort())) {
			InputStream in = new BufferedInputStream(c.getInputStream()), back = new BufferedInputStream(b.getInputStream());
			long len = head(in, b.getOutputStream(), true);
			if (len >= 0) {
				copy(in, b.getOutputStream(), len);
				head(back, c.getOutputStream(), false);
				copy(back, c.getOutputStream(), Long.MAX_VALUE);
			}
		} catch (IOException | RuntimeException ignored) {
		}
	}

	/** Copies a message head up to its empty line; returns its Content-Length, -1 when nothing came. */
	private static long head(InputStream in, OutputStream out, boolean request) throws IOException {
		String first = line(in);
		if (first == null)
			return -1;
		StringBuilder head = new StringBuilder(request ? fixRequestLine(first) : first).append("\r\n");
		long len = 0;
		for (String l = line(in); l != null && !l.isEmpty(); l = line(in)) {
			String k = l.toLowerCase(Locale.ROOT);
			if (k.startsWith("content-length:"))
				len = Long.parseLong(l.substring(15).trim());
			if (!k.startsWith("connection:") && !k.startsWith("proxy-connection:"))
				head.append(l).append("\r\n");
		}
		out.write(head.append("Connection: close\r\n\r\n").toString().getBytes(StandardCharsets.ISO_8859_1));
		out.flush();
		return len;
	}

	private static String line(InputStream in) throws IOException {
		StringBuilder s = new StringBuilder();
		int c;
		while ((c = in.read()) >= 0 && c != '\n')
			if (c != '\r')
				s.append((char) c);
		return c < 0 && s.length() == 0 ? null : s.toString();
	}

	private static void copy(InputStream in, OutputStream out, long n) throws IOException {
		byte[] buf = new byte[8192];
		for (int r; n > 0 && (r = in.read(buf, 0, (int) Math.min(buf.length, n))) > 0; n -= r)
			out.write(buf, 0, r);
		out.flush();
	}

	/** Percent-encodes, in the target of "GET target HTTP/1.1", every byte java.net.URI refuses. */
	static String fixRequestLine(String l) {
		int a = l.indexOf(' '), z = l.lastIndexOf(" HTTP/");
		if (a < 0 || z <= a)
			return l;
		StringBuilder s = new StringBuilder(l.substring(0, a + 1));
		for (int i = a + 1; i < z; i++) {
			char ch = l.charAt(i);
			boolean escape = ch == '%' && i + 2 < z && hex(l.charAt(i + 1)) >= 0 && hex(l.charAt(i + 2)) >= 0;
			if (ch <= ' ' || ch > '~' || "\"<>\\^`{|}[]".indexOf(ch) >= 0 || ch == '%' && !escape)
				s.append(String.format("%%%02X", (int) ch));
			else
				s.append(ch);
		}
		return s.append(l.substring(z)).toString();
	}

	static int hex(char c) {
		return Character.digit(c, 16);
	}

	/** A solid-colour PNG, its colour taken from the path. */
	static byte[] png(String path) {
		try {
			int w = 120, h = 80, rgb = path.hashCode() & 0x7f7f7f | 0x404040;
			ByteArrayOutputStream raw = new ByteArrayOutputStream();
			try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
				byte[] row = new byte[1 + 3 * w];
				for (int x = 0; x < w; x++) {
					row[1 + 3 * x] = (byte) (rgb >> 16);
					row[2 + 3 * x] = (byte) (rgb >> 8);
					row[3 + 3 * x] = (byte) rgb;
				}
				for (int y = 0; y < h; y++)
					z.write(row);
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			DataOutputStream d = new DataOutputStream(out);
			d.write(new byte[] { (byte) 137, 80, 78, 71, 13, 10, 26, 10 });
			chunk(d, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2).array());
			chunk(d, "IDAT", raw.toByteArray());
			chunk(d, "IEND", new byte[0]);
			return out.toByteArray();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private static void chunk(DataOutputStream d, String type, byte[] body) throws IOException {
		byte[] t = type.getBytes(StandardCharsets.US_ASCII);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(body);
		d.writeInt(body.length);
		d.write(t);
		d.write(body);
		d.writeInt((int) crc.getValue());
	}

	/** A query decoded leniently: %XX and '+', raw UTF-8, a raw '&' inside a value. */
	static final class Query {
		final Map<String, String> values = new LinkedHashMap<>();

		Query(String raw) {
			String last = null;
			for (String part : raw == null ? new String[0] : raw.split("&")) {
				int e = part.indexOf('=');
				if (e < 0 && last != null) {
					values.put(last, values.get(last) + "&" + dec(part));
				} else if (!part.isEmpty()) {
					last = dec(e < 0 ? part : part.substring(0, e));
					values.put(last, e < 0 ? "" : dec(part.substring(e + 1)));
				}
			}
		}

		String get(String k) {
			return values.getOrDefault(k, "");
		}

		int num(String k, int def) {
			try {
				return Integer.parseInt(get(k).trim());
			} catch (NumberFormatException e) {
				return def;
			}
		}

		static String dec(String s) {
			ByteArrayOutputStream b = new ByteArrayOutputStream();
			for (int i = 0; i < s.length(); i++) {
				char c = s.charAt(i);
				if (c == '%' && i + 2 < s.length() && hex(s.charAt(i + 1)) >= 0 && hex(s.charAt(i + 2)) >= 0) {
					b.write(hex(s.charAt(i + 1)) * 16 + hex(s.charAt(i + 2)));
					i += 2;
				} else {
					byte[] u = (c == '+' ? " " : String.valueOf(c)).getBytes(StandardCharsets.UTF_8);
					b.write(u, 0, u.length);
				}
			}
			return new String(b.toByteArray(), StandardCharsets.UTF_8);
		}
	}
}
