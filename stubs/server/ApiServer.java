// Stand-in for the deals API server: JDK HttpServer on a loopback port, answering the app's hosts by path.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

public class ApiServer {
	private final HttpServer mServer;
	private final DealsApi mApi;
	private final Set<String> mRefused = ConcurrentHashMap.newKeySet();

	public ApiServer(int port) throws IOException {
		try (InputStream in = ApiServer.class.getResourceAsStream("/server/data.json")) {
			mApi = new DealsApi(in);
		}
		mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		mServer.createContext("/", this::handle);
	}

	public void start() {
		mServer.start();
	}

	public void stop() {
		mServer.stop(0);
	}

	public int getPort() {
		return mServer.getAddress().getPort();
	}

	// Answers every later request for this host with 503, as a host that is down.
	public void refuse(String host) {
		mRefused.add(host);
	}

	private void handle(HttpExchange exchange) throws IOException {
		int status = 200;
		byte[] body;
		String type = "application/json; charset=utf-8";
		try {
			URI uri = exchange.getRequestURI();
			String host = uri.getHost() != null ? uri.getHost() : hostHeader(exchange);
			String path = uri.getPath();
			if (mRefused.contains(host)) {
				throw new DealsApi.Status(503);
			}
			if (host.startsWith("img.") || path.matches(".*\\.(png|jpg|jpeg)$")) {
				body = png(path);
				type = "image/png";
			} else {
				if (!path.startsWith("/client/")) {
					throw new DealsApi.Status(404);
				}
				String name = path.substring("/client/".length());
				if (host.startsWith("yxapi.") != name.endsWith(".json")) {
					throw new DealsApi.Status(404);
				}
				Map<String, String> params = new HashMap<String, String>();
				parse(uri.getRawQuery(), params);
				parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
				synchronized (mApi) {
					body = mApi.call(name, params).toString().getBytes(StandardCharsets.UTF_8);
				}
			}
		} catch (DealsApi.Status e) {
			status = e.code;
			body = new byte[0];
		} catch (IllegalArgumentException e) {
			status = 400;
			body = new byte[0];
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static String hostHeader(HttpExchange exchange) {
		String host = exchange.getRequestHeaders().getFirst("Host");
		return host == null ? "" : host.replaceFirst(":\\d+$", "");
	}

	private static void parse(String raw, Map<String, String> params) {
		if (raw == null || raw.isEmpty()) {
			return;
		}
		for (String pair : raw.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			params.putIfAbsent(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
	}

	private static byte[] png(String path) throws IOException {
		BufferedImage image = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
		int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.5f, 0.9f);
		for (int y = 0; y < 32; y++) {
			for (int x = 0; x < 32; x++) {
				image.setRGB(x, y, rgb);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	public static void main(String[] args) throws IOException {
		ApiServer server = new ApiServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		server.start();
		System.out.println("deals API stand-in on 127.0.0.1:" + server.getPort());
	}
}
