// Replacement for Dropbox's servers, which can't be reached here: a small HTTP server on 127.0.0.1
// that keeps files in a folder and answers the API v2 endpoints that dropbox-core-sdk calls in this
// app (current account, list folder and continue, upload, upload session start, append and finish,
// download, delete). Any bearer token is accepted. Run: java stubs/dropbox/DropboxServer.java PORT DIR
// and start the app with -Ddropbox.host=127.0.0.1:PORT (README).
package dropbox;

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
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DropboxServer {
    private final HttpServer server;
    private final File root;
    private final Map<String, ByteArrayOutputStream> sessions = new HashMap<>();
    private int sessionCount;

    public DropboxServer(int port, File root) throws IOException {
        this.root = root;
        root.mkdirs();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/2/", this::handle);
        server.start();
    }

    /** host:port for -Ddropbox.host. */
    public String host() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        DropboxServer server = new DropboxServer(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("Dropbox replacement at " + server.host() + ", files in " + args[1]);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String endpoint = exchange.getRequestURI().getPath().substring(3);
        String arg = exchange.getRequestHeaders().getFirst("Dropbox-API-Arg");
        byte[] body = exchange.getRequestBody().readAllBytes();
        String json = arg != null ? arg : new String(body, StandardCharsets.UTF_8);
        try {
            switch (endpoint) {
                case "users/get_current_account":
                    reply(exchange, 200, account());
                    break;
                case "files/list_folder":
                case "files/list_folder/continue":
                    // The requested path is ignored, and the root's top-level entries are always
                    // listed. The cursor is fixed and has_more is false, so "continue" returns the
                    // same full list again.
                    reply(exchange, 200, "{\"entries\":[" + String.join(",", listing()) + "],\"cursor\":\"c\",\"has_more\":false}");
                    break;
                case "files/delete_v2": {
                    File file = file(field(json, "path"));
                    String metadata = metadata(file);
                    // File.delete fails on a folder that still holds files, so such a delete
                    // answers not_found. Dropbox deletes folders with their contents.
                    if (!file.delete()) throw new IOException("not found");
                    reply(exchange, 200, "{\"metadata\":" + metadata + "}");
                    break;
                }
                case "files/upload":
                    reply(exchange, 200, write(field(json, "path"), body));
                    break;
                case "files/upload_session/start": {
                    String id = "session" + (++sessionCount);
                    sessions.put(id, new ByteArrayOutputStream());
                    sessions.get(id).write(body);
                    reply(exchange, 200, "{\"session_id\":\"" + id + "\"}");
                    break;
                }
                case "files/upload_session/append_v2":
                    append(json, body);
                    reply(exchange, 200, "null");
                    break;
                case "files/upload_session/finish": {
                    ByteArrayOutputStream data = append(json, body);
                    sessions.remove(field(json, "session_id"));
                    Matcher commit = Pattern.compile("\"commit\"\\s*:\\s*\\{[^}]*\"path\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(json);
                    if (!commit.find()) throw new IOException("no commit path");
                    reply(exchange, 200, write(unescape(commit.group(1)), data.toByteArray()));
                    break;
                }
                case "files/download": {
                    File file = file(field(json, "path"));
                    if (!file.isFile()) throw new IOException("not found");
                    exchange.getResponseHeaders().add("Dropbox-API-Result", metadata(file));
                    exchange.getResponseHeaders().add("Content-Type", "application/octet-stream");
                    byte[] bytes = Files.readAllBytes(file.toPath());
                    exchange.sendResponseHeaders(200, bytes.length);
                    try (OutputStream out = exchange.getResponseBody()) {
                        out.write(bytes);
                    }
                    break;
                }
                default:
                    reply(exchange, 404, "{\"error_summary\":\"unknown endpoint\"}");
            }
        } catch (IOException | RuntimeException e) {
            // Every failure, including a wrong upload offset or a missing argument, answers 409
            // path/not_found. Dropbox uses distinct error tags for these.
            reply(exchange, 409, "{\"error_summary\":\"path/not_found/\",\"error\":{\".tag\":\"path\",\"path\":{\".tag\":\"not_found\"}}}");
        }
    }

    private ByteArrayOutputStream append(String json, byte[] body) throws IOException {
        ByteArrayOutputStream data = sessions.get(field(json, "session_id"));
        long offset = Long.parseLong(field(json, "offset"));
        if (data == null || offset != data.size()) throw new IOException("bad session or offset");
        data.write(body);
        return data;
    }

    private String write(String path, byte[] bytes) throws IOException {
        File file = file(path);
        // Any mode or autorename in the argument is ignored, and an existing file is always
        // overwritten.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), bytes);
        return metadata(file);
    }

    private List<String> listing() {
        List<String> entries = new ArrayList<>();
        File[] files = root.listFiles();
        if (files != null) {
            java.util.Arrays.sort(files, (a, b) -> Long.compare(a.lastModified(), b.lastModified()));
            for (File file : files) entries.add(metadata(file));
        }
        return entries;
    }

    /** Paths are case-insensitive, as on Dropbox: an existing name is found in any case. */
    private File file(String path) {
        File file = root;
        for (String name : path.split("/")) {
            if (name.isEmpty()) continue;
            if (name.equals("..") || name.equals(".")) throw new IllegalArgumentException(path);
            File next = new File(file, name);
            String[] existing = file.list();
            if (existing != null) {
                for (String candidate : existing) {
                    if (candidate.equalsIgnoreCase(name)) next = new File(file, candidate);
                }
            }
            file = next;
        }
        return file;
    }

    private String metadata(File file) {
        String path = "/" + root.toPath().relativize(file.toPath()).toString().replace(File.separatorChar, '/');
        String time = Instant.ofEpochMilli(file.lastModified()).truncatedTo(ChronoUnit.SECONDS).toString();
        // Folders are also tagged "file". The id comes from a hash of the path, "rev" is a fixed
        // value, and both times come from the file's last-modified time rather than from the
        // request.
        return "{\".tag\":\"file\",\"name\":" + quote(file.getName()) + ",\"id\":\"id:" + Math.abs(path.hashCode())
                + "\",\"client_modified\":\"" + time + "\",\"server_modified\":\"" + time + "\",\"rev\":\"0123456789abcdef\",\"size\":"
                + file.length() + ",\"path_lower\":" + quote(path.toLowerCase()) + ",\"path_display\":" + quote(path) + "}";
    }

    private static String account() {
        return "{\"account_id\":\"dbid:AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA\",\"name\":{\"given_name\":\"Local\",\"surname\":\"User\","
                + "\"familiar_name\":\"Local\",\"display_name\":\"Local User\",\"abbreviated_name\":\"LU\"},\"email\":\"local@127.0.0.1\","
                + "\"email_verified\":true,\"disabled\":false,\"locale\":\"en\",\"referral_link\":\"http://127.0.0.1/\",\"is_paired\":false,"
                + "\"account_type\":{\".tag\":\"basic\"},\"root_info\":{\".tag\":\"user\",\"root_namespace_id\":\"1\",\"home_namespace_id\":\"1\"}}";
    }

    private static String field(String json, String name) throws IOException {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*(\"((?:[^\"\\\\]|\\\\.)*)\"|(\\d+))").matcher(json);
        if (!m.find()) throw new IOException("no " + name);
        return m.group(2) != null ? unescape(m.group(2)) : m.group(3);
    }

    private static String unescape(String s) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\\' && i + 1 < s.length()) {
                char n = s.charAt(++i);
                if (n == 'u') {
                    out.append((char) Integer.parseInt(s.substring(i + 1, i + 5), 16));
                    i += 4;
                } else {
                    out.append(n == 'n' ? '\n' : n == 't' ? '\t' : n);
                }
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }

    private static String quote(String s) {
        StringBuilder out = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') out.append('\\').append(c);
            else if (c < 0x20 || c > 0x7e) out.append(String.format("\\u%04x", (int) c));
            else out.append(c);
        }
        return out.append('"').toString();
    }

    private static void reply(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
