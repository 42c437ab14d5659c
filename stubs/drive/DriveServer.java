// Replacement for Google Drive's servers, which can't be reached here: a small HTTP server on
// 127.0.0.1 that keeps files in a folder and answers the Drive v3 calls made in this app (files
// list with the query and order used, create a folder, resumable upload, download with alt=media,
// delete). Any bearer token is accepted. Run: java stubs/drive/DriveServer.java PORT DIR and start
// the app with -Ddrive.host=127.0.0.1:PORT (README).
package drive;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DriveServer {
    private final HttpServer server;
    private final File root;
    private final Map<String, String> uploads = new HashMap<>();
    private final Map<String, ByteArrayOutputStream> uploadData = new HashMap<>();
    private int count;

    public DriveServer(int port, File root) throws IOException {
        this.root = root;
        root.mkdirs();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** host:port for -Ddrive.host. */
    public String host() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        DriveServer server = new DriveServer(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("Google Drive replacement at " + server.host() + ", files in " + args[1]);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        byte[] body = exchange.getRequestBody().readAllBytes();
        if ("gzip".equals(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
            body = new java.util.zip.GZIPInputStream(new java.io.ByteArrayInputStream(body)).readAllBytes();
        }
        try {
            // Every match comes back in one response with no nextPageToken, so no paging takes
            // place here.
            if (path.equals("/drive/v3/files") && method.equals("GET")) {
                reply(exchange, 200, "{\"files\":[" + String.join(",", list(query.get("q"), query.get("orderBy"))) + "]}");
            } else if (path.equals("/drive/v3/files") && method.equals("POST")) {
                reply(exchange, 200, store(new String(body, StandardCharsets.UTF_8), new byte[0]));
            } else if (path.equals("/upload/drive/v3/files") && query.containsKey("upload_id")) {
                upload(exchange, query.get("upload_id"), body);
            } else if (path.equals("/upload/drive/v3/files") && method.equals("POST")) {
                String id = "upload" + (++count);
                String metadata = new String(body, StandardCharsets.UTF_8);
                String type = exchange.getRequestHeaders().getFirst("X-Upload-Content-Type");
                if (field(metadata, "mimeType") == null && type != null) {
                    metadata = metadata.replaceFirst("\\{", "{\"mimeType\":" + quote(type).replace("\\", "\\\\") + ",");
                }
                uploads.put(id, metadata);
                uploadData.put(id, new ByteArrayOutputStream());
                exchange.getResponseHeaders().add("Location", "http://" + host() + "/upload/drive/v3/files?uploadType=resumable&upload_id=" + id);
                reply(exchange, 200, "");
            } else if (path.startsWith("/drive/v3/files/") && method.equals("DELETE")) {
                String id = path.substring("/drive/v3/files/".length());
                if (!new File(root, id + ".json").delete()) throw new IOException("not found");
                new File(root, id + ".bin").delete();
                exchange.sendResponseHeaders(204, -1);
                exchange.close();
            } else if (path.startsWith("/drive/v3/files/") && "media".equals(query.get("alt"))) {
                download(exchange, path.substring("/drive/v3/files/".length()));
            } else {
                reply(exchange, 404, "{\"error\":{\"code\":404,\"message\":\"unknown call\"}}");
            }
        } catch (IOException | RuntimeException e) {
            // Any failure becomes 404 "File not found", including a bad request or an unknown
            // upload id. Drive answers these with other codes.
            reply(exchange, 404, "{\"error\":{\"code\":404,\"message\":\"File not found\"}}");
        }
    }

    /** A chunk of a resumable upload: 308 until the last byte, then the file. */
    private void upload(HttpExchange exchange, String id, byte[] body) throws IOException {
        ByteArrayOutputStream data = uploadData.get(id);
        if (data == null) throw new IOException("no upload");
        data.write(body);
        Matcher range = Pattern.compile("bytes (\\d+)-(\\d+)/(\\d+|\\*)").matcher(String.valueOf(exchange.getRequestHeaders().getFirst("Content-Range")));
        boolean last = !range.find() || (!range.group(3).equals("*") && Long.parseLong(range.group(2)) + 1 == Long.parseLong(range.group(3)));
        if (!last) {
            exchange.getResponseHeaders().add("Range", "bytes=0-" + (data.size() - 1));
            exchange.sendResponseHeaders(308, -1);
            exchange.close();
            return;
        }
        String metadata = uploads.remove(id);
        uploadData.remove(id);
        reply(exchange, 200, store(metadata, data.toByteArray()));
    }

    private void download(HttpExchange exchange, String id) throws IOException {
        File content = new File(root, id + ".bin");
        if (!content.isFile()) throw new IOException("not found");
        byte[] bytes = Files.readAllBytes(content.toPath());
        int from = 0;
        int to = bytes.length - 1;
        Matcher range = Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(String.valueOf(exchange.getRequestHeaders().getFirst("Range")));
        boolean partial = range.find();
        if (partial) {
            from = Integer.parseInt(range.group(1));
            if (!range.group(2).isEmpty()) to = Math.min(to, Integer.parseInt(range.group(2)));
            exchange.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + to + "/" + bytes.length);
        }
        exchange.sendResponseHeaders(partial ? 206 : 200, to - from + 1);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes, from, to - from + 1);
        }
    }

    private String store(String metadataJson, byte[] content) throws IOException {
        String id = "file" + System.nanoTime();
        String name = field(metadataJson, "name");
        String mimeType = field(metadataJson, "mimeType");
        // Only name and mimeType are kept from the request. Parents and any other fields are
        // dropped, so folders hold nothing and every file sits in one flat list.
        String metadata = "{\"kind\":\"drive#file\",\"id\":\"" + id + "\",\"name\":" + quote(name == null ? "Untitled" : name)
                + ",\"mimeType\":" + quote(mimeType == null ? "application/octet-stream" : mimeType)
                + ",\"createdTime\":\"" + java.time.Instant.now() + "\"}";
        Files.write(new File(root, id + ".bin").toPath(), content);
        Files.writeString(new File(root, id + ".json").toPath(), metadata);
        return metadata;
    }

    private List<String> list(String q, String orderBy) throws IOException {
        List<String> files = new ArrayList<>();
        File[] all = root.listFiles((dir, name) -> name.endsWith(".json"));
        if (all == null) return files;
        java.util.Arrays.sort(all, (a, b) -> a.getName().compareTo(b.getName()));
        for (File file : all) {
            String metadata = Files.readString(file.toPath());
            if (matches(metadata, q)) files.add(metadata);
        }
        // Order follows the stored ids, which rise with creation time, whatever field orderBy
        // names. A "desc" anywhere in orderBy reverses the whole list, while Drive sorts by the
        // fields given.
        if (orderBy != null && orderBy.contains("desc")) java.util.Collections.reverse(files);
        return files;
    }

    /** The query's mimeType and name terms; other terms (trashed = false) hold for every file. */
    private static boolean matches(String metadata, String q) throws IOException {
        if (q == null) return true;
        Matcher term = Pattern.compile("(mimeType|name)\\s*(=|contains)\\s*'([^']*)'").matcher(q);
        while (term.find()) {
            String value = field(metadata, term.group(1));
            if (value == null) return false;
            if (term.group(2).equals("=") ? !value.equals(term.group(3)) : !value.contains(term.group(3))) return false;
        }
        return true;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw == null) return query;
        for (String pair : raw.split("&")) {
            String[] parts = pair.split("=", 2);
            query.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8), parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
        }
        return query;
    }

    private static String field(String json, String name) {
        Matcher m = Pattern.compile("\"" + name + "\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"").matcher(json);
        return m.find() ? m.group(1).replace("\\\"", "\"").replace("\\\\", "\\") : null;
    }

    private static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static void reply(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
