/*
 * Stand-in for the game's voice file server, which is not rebuilt: a plain HTTP server on this
 * machine that keeps the recordings the client uploads and serves them back, and logs what it
 * receives.
 */
package standin.voice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A POST of a multipart form (app.voice.HttpFileUtil.postMultipart) stores the form's file part
 * under the data folder as voice/N with the part's file extension and answers that relative path
 * on the first line; the client sends it on as the message's voice address. A GET of /voice/N.amr
 * (the 6001 reply's download base followed by that address) answers the stored bytes, or 404.
 *
 * Run it with: java standin.voice.VoiceServer PORT DATA_FOLDER
 */
public class VoiceServer {

	private final File folder;
	private final HttpServer server;
	private final List<String> received = Collections.synchronizedList(new ArrayList<String>());
	private int count;

	public VoiceServer(int port, File folder) throws IOException {
		this.folder = folder;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::handle);
	}

	public void start() {
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	/** The base address, e.g. http://127.0.0.1:40123/ */
	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	/** Each request received, as "METHOD path" and, for an upload, its text fields. */
	public List<String> received() {
		return new ArrayList<String>(received);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		byte[] body = read(exchange.getRequestBody());
		if ("POST".equals(exchange.getRequestMethod())) {
			String type = exchange.getRequestHeaders().getFirst("Content-Type");
			int at = type == null ? -1 : type.indexOf("boundary=");
			String stored = at < 0 ? null : store(body, type.substring(at + 9));
			log("POST " + path + (stored == null ? " (no file)" : " -> " + stored));
			if (stored == null) {
				reply(exchange, 400, new byte[0]);
			} else {
				reply(exchange, 200, (stored + "\n").getBytes(StandardCharsets.UTF_8));
			}
			return;
		}
		log(exchange.getRequestMethod() + " " + path);
		File file = new File(folder, path.replaceFirst("^/+", ""));
		if (path.contains("..") || !file.isFile()) {
			reply(exchange, 404, new byte[0]);
		} else {
			reply(exchange, 200, Files.readAllBytes(file.toPath()));
		}
	}

	/** Keeps the form's file part and logs its text fields; null when it has no file part. */
	private synchronized String store(byte[] body, String boundary) throws IOException {
		String text = new String(body, StandardCharsets.ISO_8859_1);
		String separator = "--" + boundary;
		String stored = null;
		for (String part : text.split(separator)) {
			int headerEnd = part.indexOf("\r\n\r\n");
			if (headerEnd < 0) {
				continue;
			}
			String headers = part.substring(0, headerEnd);
			String content = part.substring(headerEnd + 4);
			if (content.endsWith("\r\n")) {
				content = content.substring(0, content.length() - 2);
			}
			int nameAt = headers.indexOf("filename=\"");
			if (nameAt < 0) {
				log("  field " + headers.replaceAll("(?s).*name=\"([^\"]*)\".*", "$1") + " = " + content);
				continue;
			}
			String fileName = headers.substring(nameAt + 10, headers.indexOf('"', nameAt + 10));
			int dot = fileName.lastIndexOf('.');
			stored = "voice/" + (++count) + (dot < 0 ? "" : fileName.substring(dot));
			File file = new File(folder, stored);
			file.getParentFile().mkdirs();
			Files.write(file.toPath(), content.getBytes(StandardCharsets.ISO_8859_1));
		}
		return stored;
	}

	private void log(String line) {
		received.add(line);
		System.out.println("voice stand-in: " + line);
	}

	private static void reply(HttpExchange exchange, int status, byte[] bytes) throws IOException {
		exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	private static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) != -1; ) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	public static void main(String[] args) throws Exception {
		VoiceServer server = new VoiceServer(Integer.parseInt(args[0]), new File(args[1]));
		server.start();
		System.out.println("voice stand-in on " + server.url());
	}
}
