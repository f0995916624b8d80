package com.brarorex.stub;

import com.alibaba.fastjson.JSON;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the app's own servers (they can't be had). One HTTP (port 80) and one HTTPS (port 443) server on
 * this machine answer every *.example host name that stubs/hosts points here. Each area's endpoints are
 * registered by its *Api class; answers are computed from the request and the in-memory {@link Store}, in the
 * JSON shape that the app's own parser for that call reads. A path that no endpoint answers is a file: one it
 * keeps (an upload), or a placeholder picture of stubs/data/img.
 */
public class Backend {

	/** One endpoint: returns a bean/map (sent as JSON) or a String (sent as it is). */
	public interface Handler {
		Object handle(Request request) throws Exception;
	}

	/** What a handler sees of a request. */
	public static class Request {
		public String method;
		public String host;
		public String path;
		public final Map<String, String> params = new LinkedHashMap<String, String>();
		public final Map<String, String> headers = new HashMap<String, String>();
		public String body = "";
		/** The body as it came (an uploaded file's bytes). */
		public byte[] raw = new byte[0];

		public String param(String name) {
			return params.get(name);
		}

		public String header(String name) {
			return headers.get(name.toLowerCase());
		}
	}

	private static Backend instance;

	public final Store store = new Store();
	/** For each path, whether the last request for it came over HTTPS. */
	public final Map<String, Boolean> lastOverHttps = new ConcurrentHashMap<String, Boolean>();
	private final Map<String, Handler> routes = new ConcurrentHashMap<String, Handler>();
	/** Files the stand-in keeps (uploads), by host and path: served as they are, like the pictures of stubs/data/img. */
	private final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();
	private HttpServer http;
	private HttpsServer https;

	/** Starts the stand-in once per JVM (the tests and the start command call it). */
	public static synchronized Backend start() throws Exception {
		if (instance == null) {
			Backend backend = new Backend();
			ShellApi.register(backend);
			BrowseApi.register(backend);
			AccountApi.register(backend);
			MembersApi.register(backend);
			TuanApi.register(backend);
			OrdersApi.register(backend);
			CartApi.register(backend);
			SelfpayApi.register(backend);
			HomeApi.register(backend);
			backend.listen();
			instance = backend;
		}
		return instance;
	}

	public void route(String path, Handler handler) {
		routes.put(path, handler);
	}

	/** Keeps a file (an upload) to be served at its URL. */
	public void keep(String url, byte[] bytes) {
		files.put(url.replaceFirst("^https?://", ""), bytes);
	}

	/**
	 * The file a path names, when no endpoint answers it: a file kept, or a picture of stubs/data/img (its
	 * host and path as folders, e.g. img/www.shop.example/img/start.png); null when there is none.
	 */
	private byte[] file(Request request) throws IOException {
		String name = String.valueOf(request.host).replaceFirst(":\\d+$", "") + request.path;
		byte[] kept = files.get(name);
		if (kept != null) {
			return kept;
		}
		Path picture = Store.dataFile("img/" + name);
		return Files.isRegularFile(picture) ? Files.readAllBytes(picture) : null;
	}

	/** The handler registered on a path (null: none), for an area that shares a path with another. */
	public Handler handler(String path) {
		return routes.get(path);
	}

	private void listen() throws Exception {
		http = HttpServer.create(new InetSocketAddress(address(), 80), 50);
		http.createContext("/", this::serve);
		http.setExecutor(Executors.newCachedThreadPool());
		http.start();
		String keyStore = System.getProperty("javax.net.ssl.trustStore");
		char[] password = System.getProperty("javax.net.ssl.trustStorePassword", "changeit").toCharArray();
		KeyStore ks = KeyStore.getInstance("JKS");
		try (InputStream in = new FileInputStream(keyStore)) {
			ks.load(in, password);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, password);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);
		https = HttpsServer.create(new InetSocketAddress(address(), 443), 50);
		https.setHttpsConfigurator(new HttpsConfigurator(ssl));
		https.createContext("/", this::serve);
		https.setExecutor(Executors.newCachedThreadPool());
		https.start();
	}

	private static String address() {
		return System.getProperty("stub.address", "127.0.0.1");
	}

	private void serve(HttpExchange exchange) throws IOException {
		Request request = new Request();
		request.method = exchange.getRequestMethod();
		request.host = exchange.getRequestHeaders().getFirst("Host");
		request.path = exchange.getRequestURI().getPath();
		lastOverHttps.put(request.path, exchange instanceof HttpsExchange);
		for (Map.Entry<String, java.util.List<String>> header : exchange.getRequestHeaders().entrySet()) {
			request.headers.put(header.getKey().toLowerCase(), header.getValue().get(0));
		}
		Charset charset = charsetOf(exchange.getRequestHeaders().getFirst("Content-Type"));
		parseForm(exchange.getRequestURI().getRawQuery(), charset, request.params);
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		try (InputStream in = exchange.getRequestBody()) {
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0; ) {
				body.write(buf, 0, n);
			}
		}
		request.raw = body.toByteArray();
		request.body = new String(request.raw, charset);
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
			parseForm(request.body, charset, request.params);
		}
		Handler handler = routes.get(request.path);
		byte[] file = handler == null ? file(request) : null;
		if (file != null) {
			System.out.println("[backend] " + request.method + " " + request.host + request.path + " -> file");
			String fileType = URLConnection.guessContentTypeFromName(request.path);
			exchange.getResponseHeaders().set("Content-Type", fileType == null ? "application/octet-stream" : fileType);
			exchange.sendResponseHeaders(200, file.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(file);
			}
			return;
		}
		int status = 200;
		String answer;
		try {
			if (handler == null) {
				status = 404;
				answer = "{\"error\":{\"text\":\"not found\"}}";
			} else {
				Object result = handler.handle(request);
				answer = result instanceof String ? (String) result : JSON.toJSONString(result);
			}
		} catch (Store.NotLoggedIn e) {
			answer = "{\"result\":0,\"code\":0,\"msg\":\"用户未登录\",\"error\":{\"text\":\"用户未登录\"}}";
		} catch (java.net.SocketException e) {
			// a handler that throws this drops the connection unanswered, as a lost network does
			exchange.close();
			return;
		} catch (Exception e) {
			status = 500;
			answer = "{\"error\":{\"text\":\"" + e + "\"}}";
		}
		System.out.println("[backend] " + request.method + " " + request.host + request.path + " " + request.params + " -> " + status);
		byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private static Charset charsetOf(String contentType) {
		if (contentType != null && contentType.toLowerCase().contains("charset=")) {
			String name = contentType.substring(contentType.toLowerCase().indexOf("charset=") + 8).split(";")[0].trim();
			try {
				return Charset.forName(name);
			} catch (Exception ignored) {
				// fall back to UTF-8
			}
		}
		return StandardCharsets.UTF_8;
	}

	private static void parseForm(String form, Charset charset, Map<String, String> into) throws IOException {
		if (form == null || form.isEmpty()) {
			return;
		}
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			into.put(URLDecoder.decode(key, charset.name()), URLDecoder.decode(value, charset.name()));
		}
	}
}
