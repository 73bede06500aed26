/*
 * Stand-in for the support service behind the support screens (the support SDK's server), which
 * is not rebuilt: a plain HTTP server on this machine that answers the FAQs and the conversations
 * from a data file, keeps the messages it receives, and logs each request.
 */
package standin.support;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Paths (parameters as query or form): GET /faqs/ (the "sections" of the data file); GET
 * /conversations/ (all conversations, with a sync token); POST /conversations/ (body: a new
 * conversation whose first message is the body); POST /conversations/ID/messages/ (body: a message
 * from the player; the data file's "autoReply", when given, is answered by the agent); GET
 * /conversations/updates/ (ids, sync_token: the messages of those conversations added since the
 * token); GET /conversations/ID/messages/ (all its messages); POST /events/ and
 * /clear-idempotent-cache/ (taken); GET /attachments/ID (the file of a player's attachment, sent
 * as "data" in base64 with "file_name" and "content_type"); GET /intent-trees/ and /intent-trees/ID/models/ (the data
 * file's "intentTree" and "intentModel", 404 without). A message is {"id", "type", "body",
 * "created_at", "author": {"id", "name", "role"}}; the data file's "conversations" hold such
 * messages. The sync token is the number of messages the server has made.
 *
 * Run it with: java standin.support.SupportServer PORT DATA_FILE
 */
public class SupportServer {
    private final JSONObject data;
    private final HttpServer server;
    private final List<JSONObject> conversations = new ArrayList<>();
    /** For each message, its conversation id and the sync token at which it was added. */
    private final Map<JSONObject, Integer> addedAt = new HashMap<>();
    private final List<String> received = Collections.synchronizedList(new ArrayList<String>());
    /** The files of the players' attachments, by message id. */
    private final Map<String, byte[]> files = Collections.synchronizedMap(new HashMap<String, byte[]>());
    private int counter;

    public SupportServer(int port, JSONObject data) throws IOException, JSONException {
        this.data = data;
        JSONArray given = data.optJSONArray("conversations");
        for (int i = 0; given != null && i < given.length(); i++) {
            conversations.add(given.getJSONObject(i));
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
    }

    public static SupportServer fromFile(int port, File dataFile) throws IOException, JSONException {
        return new SupportServer(port, new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8)));
    }

    public static void main(String[] args) throws Exception {
        if (args.length != 2) {
            System.err.println("usage: SupportServer PORT DATA_FILE");
            System.exit(2);
        }
        fromFile(Integer.parseInt(args[0]), new File(args[1])).start();
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** The address the support SDK takes as its domain, e.g. 127.0.0.1:40123 */
    public String domain() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    /** Each request received, as "METHOD path parameters" (a file's data by its length). */
    public List<String> received() {
        return new ArrayList<>(received);
    }

    /** The conversations as the server holds them now, the kept messages included. */
    public synchronized List<JSONObject> conversations() {
        return new ArrayList<>(conversations);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        String form = "GET".equals(method) ? exchange.getRequestURI().getRawQuery() : read(exchange.getRequestBody());
        Map<String, String> params = parse(form);
        Map<String, String> shown = new HashMap<>(params);
        if (shown.containsKey("data")) {
            shown.put("data", "(" + shown.get("data").length() + " base64 characters)");
        }
        received.add(method + " " + path + " " + shown);
        System.out.println("support stand-in: " + method + " " + path + " " + shown);
        byte[] file = path.startsWith("/attachments/") ? files.get(path.substring("/attachments/".length())) : null;
        if (file != null) {
            exchange.sendResponseHeaders(200, file.length);
            exchange.getResponseBody().write(file);
            exchange.getResponseBody().close();
            return;
        }
        int status = 200;
        Object reply;
        try {
            reply = answer(method, path, params);
            if (reply == null) {
                status = 404;
                reply = new JSONObject().put("error", "not found");
            }
        } catch (JSONException | RuntimeException e) {
            status = 400;
            reply = "{\"error\": \"" + e.getMessage() + "\"}";
        }
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private synchronized Object answer(String method, String path, Map<String, String> params) throws JSONException {
        String[] parts = path.replaceAll("^/|/$", "").split("/");
        if (path.startsWith("/faqs")) {
            return new JSONObject().put("sections", data.optJSONArray("sections") == null ? new JSONArray() : data.getJSONArray("sections"));
        }
        if (path.startsWith("/events") || path.startsWith("/clear-idempotent-cache")) {
            return new JSONObject().put("ok", true);
        }
        if (path.startsWith("/intent-trees")) {
            return parts.length > 2 ? data.optJSONObject("intentModel") : data.optJSONObject("intentTree");
        }
        if (!"conversations".equals(parts[0])) {
            return null;
        }
        if (parts.length == 1 && "GET".equals(method)) {
            return new JSONObject().put("conversations", new JSONArray(conversations)).put("sync_token", String.valueOf(counter));
        }
        if (parts.length == 1) {
            JSONObject conversation = new JSONObject();
            conversation.put("id", "c" + (conversations.size() + 1));
            conversation.put("publish_id", String.valueOf(1000 + conversations.size() + 1));
            conversation.put("state", "open");
            conversation.put("created_at", System.currentTimeMillis());
            conversation.put("messages", new JSONArray());
            conversations.add(conversation);
            receive(conversation, params);
            return conversation;
        }
        if ("updates".equals(parts[1])) {
            int since = params.containsKey("sync_token") ? Integer.parseInt(params.get("sync_token")) : 0;
            JSONArray changed = new JSONArray();
            for (String id : params.getOrDefault("ids", "").split(",")) {
                JSONObject conversation = find(id);
                if (conversation == null) {
                    continue;
                }
                JSONArray news = new JSONArray();
                JSONArray messages = conversation.getJSONArray("messages");
                for (int i = 0; i < messages.length(); i++) {
                    Integer at = addedAt.get(messages.getJSONObject(i));
                    if (at != null && at > since) {
                        news.put(messages.getJSONObject(i));
                    }
                }
                if (news.length() > 0) {
                    changed.put(new JSONObject().put("id", id).put("state", conversation.optString("state", "open"))
                            .put("publish_id", conversation.optString("publish_id")).put("messages", news));
                }
            }
            return new JSONObject().put("conversations", changed).put("sync_token", String.valueOf(counter));
        }
        JSONObject conversation = find(parts[1]);
        if (conversation == null || parts.length < 3 || !"messages".equals(parts[2])) {
            return null;
        }
        if ("GET".equals(method)) {
            return new JSONObject().put("messages", conversation.getJSONArray("messages"));
        }
        return receive(conversation, params);
    }

    /** Keeps the player's message in the conversation, and the agent's automatic reply if any. */
    private JSONObject receive(JSONObject conversation, Map<String, String> params) throws JSONException {
        JSONObject author = new JSONObject().put("id", params.getOrDefault("user_id", params.get("did")))
                .put("name", params.getOrDefault("name", "")).put("role", "user");
        JSONObject message = add(conversation, params.getOrDefault("type", "text"), params.get("body"), author);
        if (params.containsKey("rating")) {
            message.put("rating", Integer.parseInt(params.get("rating")));
        }
        if (params.containsKey("data")) {
            byte[] file = Base64.getDecoder().decode(params.get("data"));
            files.put(message.getString("id"), file);
            message.put("file_name", params.get("file_name")).put("content_type", params.get("content_type"))
                    .put("size", file.length).put("url", "http://" + domain() + "/attachments/" + message.getString("id") + "?v=1");
        }
        String reply = data.optString("autoReply", null);
        if (reply != null) {
            add(conversation, "text", reply, new JSONObject().put("id", "agent").put("name", data.optString("agentName", "Support")).put("role", "agent"));
        }
        return message;
    }

    private JSONObject add(JSONObject conversation, String type, String body, JSONObject author) throws JSONException {
        counter++;
        JSONObject message = new JSONObject().put("id", "m" + counter).put("type", type).put("body", body)
                .put("created_at", System.currentTimeMillis()).put("author", author);
        conversation.getJSONArray("messages").put(message);
        addedAt.put(message, counter);
        return message;
    }

    private JSONObject find(String id) throws JSONException {
        for (JSONObject conversation : conversations) {
            if (conversation.getString("id").equals(id)) {
                return conversation;
            }
        }
        return null;
    }

    private static Map<String, String> parse(String form) throws IOException {
        Map<String, String> params = new HashMap<>();
        if (form == null || form.isEmpty()) {
            return params;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return params;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            bytes.write(buffer, 0, n);
        }
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }
}
