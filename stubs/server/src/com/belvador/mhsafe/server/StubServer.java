package com.belvador.mhsafe.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in backend: the replacement of the app's HTTP server (the real one cannot be had). Speaks
 * the protocol of exchange.JsonHttpExchange on loopback: POST /&lt;context&gt;/wdk?action=..&method=..
 * with a JSON body (GBK), answered {"ret_code":"1","ret_msg":"","data":...}; "99" for an unknown
 * ftoken; also the form POST of the offline sync and the multipart upload. The methods are
 * registered by Core and by one class for each part of the app; the data is a Store. A GET of
 * /&lt;context&gt;/files/&lt;name&gt; answers a stored file, one of /&lt;context&gt;/&lt;page&gt;?fields the method
 * named page (the device page t.jsp).
 */
public final class StubServer {

	public static final int DEFAULT_PORT = 18080;

	private static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\"");
	private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

	final Store store;
	final Routes routes = new Routes();
	final File uploads;
	private HttpServer http;
	private ExecutorService pool;
	boolean verbose = Boolean.getBoolean("stubserver.verbose");

	StubServer(Store store) {
		this.store = store;
		uploads = new File(System.getProperty("java.io.tmpdir"), "mhsafe-stub-uploads");
		// in this order: a later registration of a name replaces an earlier one
		Core.register(routes);
		HomeMethods.register(routes);
		ReceiverMethods.register(routes);
		ExceptionMethods.register(routes);
		MonitorMethods.register(routes);
		GuidMethods.register(routes);
		PatrolMethods.register(routes);
		ServiceShopMethods.register(routes);
		AlarmMethods.register(routes);
	}

	/** Starts a server with the data file's store on 127.0.0.1:port. */
	public static StubServer start(int port) throws IOException {
		StubServer s = new StubServer(Store.load());
		s.listen(port);
		return s;
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
		start(port);
		System.out.println("mhsafe stub server on http://127.0.0.1:" + port + "/tolspp");
	}

	void listen(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		pool = Executors.newCachedThreadPool(new ThreadFactory() {
			public Thread newThread(Runnable r) {
				Thread t = new Thread(r, "stub-server");
				t.setDaemon(true);
				return t;
			}
		});
		http.setExecutor(pool);
		http.createContext("/", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				try {
					serve(ex);
				} catch (Throwable t) {
					t.printStackTrace();
					send(ex, 500, "text/plain;charset=UTF-8", String.valueOf(t));
				}
			}
		});
		http.start();
	}

	/** The port it listens on (start(0) picks a free one). */
	public int port() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
		pool.shutdownNow();
	}

	public Store store() {
		return store;
	}

	/** Puts the store back to the data file's state (and forgets all logins). */
	public void reset() {
		synchronized (store) {
			store.reset();
		}
	}

	private void serve(HttpExchange ex) throws Exception {
		String path = ex.getRequestURI().getPath();
		boolean page = "GET".equals(ex.getRequestMethod()) && !path.endsWith("/wdk");
		if (page && path.contains("/files/")) {
			file(ex, path.substring(path.indexOf("/files/") + 7));
			return;
		}
		if (!path.endsWith("/wdk") && !(page && routes.find("", path.substring(path.lastIndexOf('/') + 1)) != null)) {
			send(ex, 404, "text/plain;charset=UTF-8", "not found");
			return;
		}
		Map<String, String> query = new LinkedHashMap<String, String>();
		String raw = ex.getRequestURI().getRawQuery();
		if (raw != null) {
			form(query, raw, "UTF-8");
		}
		String action = value(query.get("action")), method = value(query.get("method"));
		if (page) {
			method = path.substring(path.lastIndexOf('/') + 1);
		}
		String rawType = value(ex.getRequestHeaders().getFirst("Content-Type"));
		String ctype = rawType.toLowerCase();
		byte[] bytes = readAll(ex.getRequestBody());
		Map<String, Object> body = new LinkedHashMap<String, Object>();
		List<Req.Upload> files = new ArrayList<Req.Upload>();
		if (page) {
			body.putAll(query);
		} else if (ctype.startsWith("multipart/")) {
			multipart(body, files, bytes, rawType);
		} else {
			String cs = charset(ctype, ex.getRequestHeaders().getFirst("Charset"));
			String text = new String(bytes, cs);
			if (ctype.contains("x-www-form-urlencoded")) {
				Map<String, String> f = new LinkedHashMap<String, String>();
				form(f, text, cs);
				body.putAll(f);
			} else if (text.trim().startsWith("{")) {
				@SuppressWarnings("unchecked")
				Map<String, Object> m = (Map<String, Object>) Json.parse(text);
				body.putAll(m);
			}
		}
		String reply;
		synchronized (store) {
			Map<String, Object> user = store.userOf(Json.str(body.get("ftoken")));
			String host = ex.getRequestHeaders().getFirst("Host");
			Req q = new Req(action, method, path.substring(0, path.lastIndexOf('/')),
					host != null ? host : "127.0.0.1:" + ex.getLocalAddress().getPort(), body, user, store);
			q.files.addAll(files);
			if (verbose) {
				System.err.println("stub-server <- " + method + " " + Json.write(body));
			}
			Handler h = routes.find(action, method);
			if (h == null) {
				System.err.println("stub-server: no handler for " + action + "&" + method);
				reply = envelope("0", "服务器未实现 " + method, null);
			} else if (user == null && !routes.isOpen(action, method)) {
				reply = envelope("99", "登录已失效，请重新登录", null);
			} else {
				try {
					Object data = h.handle(q);
					if (data instanceof Req.Raw) {
						send(ex, 200, ((Req.Raw) data).contentType, ((Req.Raw) data).text);
						return;
					}
					reply = envelope("1", "", data);
				} catch (Req.Fail f) {
					reply = envelope(f.code, f.getMessage(), null);
				}
			}
		}
		if (verbose) {
			System.err.println("stub-server -> " + reply);
		}
		send(ex, 200, "application/json;charset=UTF-8", reply);
	}

	static String envelope(String code, String msg, Object data) {
		Map<String, Object> m = Json.obj("ret_code", code, "ret_msg", msg);
		m.put("data", data == null ? "" : data);
		return Json.write(m);
	}

	/** A stored file: the bytes of the upload of that name, else the placeholder of the seed under files/ beside store.json. */
	private void file(HttpExchange ex, String name) throws IOException {
		Map<String, Object> a;
		synchronized (store) {
			a = store.find("attachments", "fattach_name", name);
		}
		InputStream in = a != null && a.get("fpath") != null ? new FileInputStream(Json.str(a.get("fpath")))
				: StubServer.class.getResourceAsStream("/files/" + name);
		if (in == null && new File("stubs/server/data/files", name).isFile()) {
			in = new FileInputStream(new File("stubs/server/data/files", name));
		}
		if (in == null) {
			send(ex, 404, "text/plain;charset=UTF-8", "not found");
			return;
		}
		byte[] bytes = readAll(in);
		in.close();
		String type = URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(bytes));
		send(ex, 200, type != null ? type : "application/octet-stream", bytes);
	}

	private void multipart(Map<String, Object> body, List<Req.Upload> files, byte[] b, String ctype)
			throws IOException {
		int bi = ctype.toLowerCase().indexOf("boundary=");
		String boundary = ctype.substring(bi + 9).replace("\"", "");
		if (boundary.indexOf(';') >= 0) {
			boundary = boundary.substring(0, boundary.indexOf(';'));
		}
		byte[] sep = ("--" + boundary).getBytes("ISO-8859-1");
		int pos = indexOf(b, sep, 0);
		while (pos >= 0) {
			int start = pos + sep.length;
			if (start + 1 < b.length && b[start] == '-' && b[start + 1] == '-') {
				break;
			}
			start += 2;
			int next = indexOf(b, sep, start);
			if (next < 0) {
				break;
			}
			int headEnd = indexOf(b, "\r\n\r\n".getBytes("ISO-8859-1"), start);
			String head = new String(b, start, headEnd - start, "UTF-8");
			int from = headEnd + 4, to = next - 2;
			Matcher n = NAME.matcher(head), f = FILENAME.matcher(head);
			String name = n.find() ? n.group(1) : "";
			if (f.find()) {
				uploads.mkdirs();
				File saved = File.createTempFile("upload", "_" + new File(f.group(1)).getName(), uploads);
				FileOutputStream out = new FileOutputStream(saved);
				out.write(b, from, to - from);
				out.close();
				files.add(new Req.Upload(name, new File(f.group(1)).getName(), saved));
			} else {
				body.put(name, new String(b, from, to - from, "UTF-8"));
			}
			pos = next;
		}
	}

	private static int indexOf(byte[] b, byte[] pat, int from) {
		outer: for (int i = Math.max(0, from); i <= b.length - pat.length; i++) {
			for (int k = 0; k < pat.length; k++) {
				if (b[i + k] != pat[k]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	private static void form(Map<String, String> into, String text, String cs) throws IOException {
		for (String pair : text.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int e = pair.indexOf('=');
			String k = e < 0 ? pair : pair.substring(0, e), v = e < 0 ? "" : pair.substring(e + 1);
			into.put(URLDecoder.decode(k, cs), URLDecoder.decode(v, cs));
		}
	}

	private static String charset(String ctype, String header) {
		int i = ctype.indexOf("charset=");
		if (i >= 0) {
			return ctype.substring(i + 8).trim();
		}
		return header != null && !header.trim().isEmpty() ? header.trim() : "UTF-8";
	}

	private static String value(String s) {
		return s == null ? "" : s.trim();
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) > 0) {
			b.write(buf, 0, n);
		}
		return b.toByteArray();
	}

	private static void send(HttpExchange ex, int status, String ctype, String text) throws IOException {
		send(ex, status, ctype, text.getBytes("UTF-8"));
	}

	private static void send(HttpExchange ex, int status, String ctype, byte[] out) throws IOException {
		ex.getResponseHeaders().set("Content-Type", ctype);
		ex.sendResponseHeaders(status, out.length);
		OutputStream os = ex.getResponseBody();
		os.write(out);
		os.close();
	}
}
