// Stand-in for the form host's server, which is not part of this project: it serves the compiled
// war directory and takes the uploads that the upload field sends to /uploadFiles.
// Run: java stubs/uploadserver/UploadServer.java WAR_DIR PORT   (binds to 127.0.0.1 only)
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

public class UploadServer {
  private static final String UPLOADED = "/uploaded/";

  public static void main(String[] args) throws IOException {
    Path war = Path.of(args[0]).toRealPath();
    Path store = Files.createTempDirectory("uploads");
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[1])), 0);
    server.createContext("/", exchange -> {
      try {
        String path = exchange.getRequestURI().getPath();
        if ("POST".equals(exchange.getRequestMethod()) && path.equals("/uploadFiles")) {
          upload(exchange, store);
        } else if (path.startsWith(UPLOADED)) {
          serve(exchange, store.resolve(path.substring(UPLOADED.length())).normalize(), store);
        } else {
          serve(exchange, war.resolve(path.substring(1)).normalize(), war);
        }
      } finally {
        exchange.close();
      }
    });
    server.start();
    System.out.println("Serving " + war + " on http://127.0.0.1:" + args[1] + "/FlexEdit.html");
  }

  /** Stores the first file part of a multipart/form-data body and answers with its URL. */
  private static void upload(HttpExchange exchange, Path store) throws IOException {
    String type = exchange.getRequestHeaders().getFirst("Content-Type");
    if (type == null || !type.contains("boundary=")) {
      send(exchange, 400, "multipart/form-data expected");
      return;
    }
    // ISO-8859-1 maps each byte to one char, so indexes in the string are byte offsets.
    String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
    String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
    int nameAt = body.indexOf("filename=\"");
    int start = body.indexOf("\r\n\r\n", nameAt);
    int end = body.indexOf("\r\n" + boundary, start);
    if (nameAt < 0 || start < 0 || end < 0) {
      send(exchange, 400, "no file in the request");
      return;
    }
    String name = body.substring(nameAt + 10, body.indexOf('"', nameAt + 10));
    name = Path.of(new String(name.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8))
        .getFileName().toString();
    String id = UUID.randomUUID().toString();
    Path file = store.resolve(id).resolve(name);
    Files.createDirectories(file.getParent());
    Files.write(file, body.substring(start + 4, end).getBytes(StandardCharsets.ISO_8859_1));
    send(exchange, 200, UPLOADED + id + "/" + name);
  }

  private static void serve(HttpExchange exchange, Path file, Path root) throws IOException {
    if (!file.startsWith(root) || !Files.isRegularFile(file)) {
      send(exchange, 404, "not found");
      return;
    }
    String type = URLConnection.guessContentTypeFromName(file.toString());
    exchange.getResponseHeaders().set("Content-Type", type != null ? type
        : file.toString().endsWith(".js") ? "text/javascript" : "application/octet-stream");
    exchange.sendResponseHeaders(200, Files.size(file));
    try (OutputStream out = exchange.getResponseBody()) {
      Files.copy(file, out);
    }
  }

  private static void send(HttpExchange exchange, int status, String text) throws IOException {
    byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
    exchange.sendResponseHeaders(status, bytes.length);
    exchange.getResponseBody().write(bytes);
  }
}
