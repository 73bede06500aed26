package standin;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the game's two servers, which are not rebuilt here: the choice (account) server
 * that ProtocolManager talks to and the game server that GameProtocolUtil talks to. One program
 * serves any number of loopback ports, each replying from its own data file; the client reaches
 * them only through AppConfig.serverHost/serverPort (the choice server) and the address that the
 * choice server's id 1 reply names (the game server).
 *
 * <pre>
 * java -cp target/classes standin.StandInServer PORT DATAFILE [PORT DATAFILE ...]
 * </pre>
 *
 * It speaks BaseProtocolHandler's framing: "WIST", int request id, int length (4 + payload), int
 * command id, payload. For each request it logs the request id, the command id and the payload in
 * hex, then answers with the same request id and command id and the payload that the data file
 * gives for that command id; an id the file lacks is logged and gets no answer. The file is read
 * again for every request, so it may be changed while the server runs. push(entry) sends an entry
 * of that form to the connected client unasked, under request id 0, as the server's pushes go.
 *
 * <h3>Data file</h3>
 * One entry per command id (a later entry for the same id replaces an earlier one):
 * <pre>
 * # a comment; blank lines are skipped
 * ID RESULT FIELD FIELD ...
 *     FIELD FIELD ...          (a line that starts with a space or a tab continues the entry)
 * </pre>
 * RESULT is the reply's result byte (1 is success for most ids; -1 is an error, and then the
 * first field is the error text, s:"..."). The fields follow in the order the protocol class's
 * handleResponse reads them, each as TYPE:VALUE, written as PacketBuffer reads them (big-endian):
 * <pre>
 * b:1   a byte (readByte)        h:300  a short (readShort)    i:70000  an int (readInt)
 * l:5   a long (readLong)        s:text or s:"two words"  a string (readString: 2-byte length, UTF-8)
 * x:0a1b  raw bytes in hex (readBytes)
 * </pre>
 * In a quoted string \" is a quote, \\ a backslash and \n a line break. A list is written as the
 * count its reader reads first, then each element's fields in turn. Example, a server list:
 * <pre>
 * 2 1 i:2
 *     i:1 s:"First server" s:127.0.0.1:8083
 *     i:2 s:"Second server" s:127.0.0.1:8083
 * 1001 -1 s:"Wrong password"
 * </pre>
 */
public class StandInServer {
    public final ServerSocket serverSocket;
    public final File dataFile;
    /** What it has received, in order: each request's command id and payload, as logged. */
    public final List<String> received = Collections.synchronizedList(new ArrayList<String>());
    /** The stream to the client that connected last, which pushes go to. */
    private volatile DataOutputStream client;

    public StandInServer(int port, File dataFile) throws IOException {
        this.serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        this.dataFile = dataFile;
    }

    public static void main(String[] args) throws IOException {
        if (args.length == 0 || args.length % 2 != 0) {
            System.err.println("usage: StandInServer PORT DATAFILE [PORT DATAFILE ...]");
            System.exit(2);
        }
        for (int i = 0; i < args.length; i += 2) {
            new StandInServer(Integer.parseInt(args[i]), new File(args[i + 1])).start();
        }
    }

    /** The port it listens on (a free one when it was made with port 0). */
    public int getPort() {
        return this.serverSocket.getLocalPort();
    }

    /** Accepts connections on a thread of its own, each served on a thread of its own. */
    public StandInServer start() {
        log("serving " + this.dataFile);
        new Thread(() -> {
            try {
                while (true) {
                    Socket client = this.serverSocket.accept();
                    new Thread(() -> serve(client), "stand-in " + getPort() + " client").start();
                }
            } catch (IOException e) {
                log("stopped");
            }
        }, "stand-in " + getPort()).start();
        return this;
    }

    public void close() throws IOException {
        this.serverSocket.close();
    }

    private void serve(Socket client) {
        try (Socket s = client) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            DataOutputStream out = new DataOutputStream(s.getOutputStream());
            this.client = out;
            byte[] head = new byte[4];
            while (readFully(in, head)) {
                if (!"WIST".equals(new String(head, StandardCharsets.US_ASCII))) {
                    log("bad packet head, closing");
                    return;
                }
                int requestId = in.readInt();
                int length = in.readInt();
                int commandId = in.readInt();
                byte[] payload = new byte[length - 4];
                in.readFully(payload);
                log("request " + requestId + " id " + commandId + " payload " + hex(payload));
                this.received.add(commandId + " " + hex(payload));
                byte[] reply;
                try {
                    reply = readEntries().get(commandId);
                } catch (IOException | RuntimeException e) {
                    log("data file " + this.dataFile + ": " + e.getMessage());
                    continue;
                }
                if (reply == null) {
                    log("no data for id " + commandId + ", no reply");
                    continue;
                }
                send(out, requestId, commandId, reply);
                log("reply " + requestId + " id " + commandId + " payload " + hex(reply));
            }
        } catch (IOException e) {
            // the client went away
        }
    }

    /** Sends one entry (ID RESULT FIELD ...) to the connected client without a request. */
    public void push(String entry) throws IOException {
        Map<Integer, byte[]> entries = new HashMap<>();
        addEntry(entries, entry);
        for (Map.Entry<Integer, byte[]> push : entries.entrySet()) {
            send(this.client, 0, push.getKey(), push.getValue());
            log("push id " + push.getKey() + " payload " + hex(push.getValue()));
        }
    }

    private static void send(DataOutputStream out, int requestId, int commandId, byte[] payload) throws IOException {
        synchronized (out) {
            out.writeBytes("WIST");
            out.writeInt(requestId);
            out.writeInt(4 + payload.length);
            out.writeInt(commandId);
            out.write(payload);
            out.flush();
        }
    }

    private static boolean readFully(InputStream in, byte[] target) throws IOException {
        int done = 0;
        while (done < target.length) {
            int n = in.read(target, done, target.length - done);
            if (n < 0) return false;
            done += n;
        }
        return true;
    }

    /** Each entry of the data file: command id to reply payload (result byte, then fields). */
    public Map<Integer, byte[]> readEntries() throws IOException {
        Map<Integer, byte[]> entries = new HashMap<>();
        StringBuilder entry = new StringBuilder();
        for (String line : Files.readAllLines(this.dataFile.toPath(), StandardCharsets.UTF_8)) {
            boolean continues = !line.isEmpty() && (line.charAt(0) == ' ' || line.charAt(0) == '\t');
            String text = line.trim();
            if (text.isEmpty() || text.startsWith("#")) continue;
            if (!continues) {
                addEntry(entries, entry.toString());
                entry.setLength(0);
            }
            entry.append(' ').append(text);
        }
        addEntry(entries, entry.toString());
        return entries;
    }

    private static void addEntry(Map<Integer, byte[]> entries, String entry) throws IOException {
        Tokens tokens = new Tokens(entry);
        String id = tokens.next();
        if (id == null) return;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeByte(Integer.parseInt(tokens.next()));
        for (String field = tokens.next(); field != null; field = tokens.next()) {
            int colon = field.indexOf(':');
            String value = field.substring(colon + 1);
            switch (colon == 1 ? field.charAt(0) : '?') {
                case 'b': out.writeByte(Integer.parseInt(value)); break;
                case 'h': out.writeShort(Integer.parseInt(value)); break;
                case 'i': out.writeInt(Integer.parseInt(value)); break;
                case 'l': out.writeLong(Long.parseLong(value)); break;
                case 's':
                    byte[] utf8 = value.getBytes(StandardCharsets.UTF_8);
                    out.writeShort(utf8.length);
                    out.write(utf8);
                    break;
                case 'x':
                    for (int i = 0; i < value.length(); i += 2) {
                        out.writeByte(Integer.parseInt(value.substring(i, i + 2), 16));
                    }
                    break;
                default: throw new IllegalArgumentException("id " + id + ": bad field " + field);
            }
        }
        entries.put(Integer.parseInt(id), bytes.toByteArray());
    }

    /** Splits an entry at whitespace; TYPE:"..." is one token, its quotes and escapes undone. */
    static class Tokens {
        final String text;
        int pos;

        Tokens(String text) {
            this.text = text;
        }

        String next() {
            while (this.pos < this.text.length() && Character.isWhitespace(this.text.charAt(this.pos))) this.pos++;
            if (this.pos >= this.text.length()) return null;
            StringBuilder token = new StringBuilder();
            boolean quoted = false;
            while (this.pos < this.text.length()) {
                char c = this.text.charAt(this.pos++);
                if (quoted && c == '\\' && this.pos < this.text.length()) {
                    char e = this.text.charAt(this.pos++);
                    token.append(e == 'n' ? '\n' : e);
                } else if (c == '"') {
                    quoted = !quoted;
                } else if (!quoted && Character.isWhitespace(c)) {
                    break;
                } else {
                    token.append(c);
                }
            }
            return token.toString();
        }
    }

    private void log(String text) {
        System.out.println("[stand-in :" + getPort() + "] " + text);
    }

    private static String hex(byte[] bytes) {
        StringBuilder text = new StringBuilder();
        for (byte b : bytes) text.append(String.format("%02x", b));
        return text.toString();
    }
}
