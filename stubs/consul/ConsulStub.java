// A stand-in for the Consul server, used by the catalog's start and tests: it serves only
// GET /v1/catalog/services, for the service names it was started with, to the one token it knows.
// Run: java stubs/consul/ConsulStub.java PORT TOKEN NAME...
package consul;

import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.stream.Collectors;

public class ConsulStub {

  public static void main(String[] args) throws IOException {
    HttpServer server = start(Integer.parseInt(args[0]), args[1], Arrays.copyOfRange(args, 2, args.length));
    System.out.println("Consul stand-in listening on port " + server.getAddress().getPort());
  }

  /** Starts serving on port (0 for a free one); the caller reads the port from and stops the server. */
  public static HttpServer start(int port, String token, String... names) throws IOException {
    // Each name with an empty tag list, as Consul's catalog answers: {"files":[],"mail":[]}.
    String body = Arrays.stream(names)
        .map(name -> "\"" + name.replace("\\", "\\\\").replace("\"", "\\\"") + "\":[]")
        .collect(Collectors.joining(",", "{", "}"));
    HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
    // Every service here has an empty tag list; Consul answers each service's registered tags.
    server.createContext("/v1/catalog/services", exchange -> {
      boolean known = token.equals(exchange.getRequestHeaders().getFirst("X-Consul-Token"));
      byte[] answer = (known ? body : "ACL not found").getBytes(StandardCharsets.UTF_8);
      exchange.getResponseHeaders().set("Content-Type", known ? "application/json" : "text/plain");
      exchange.sendResponseHeaders(known ? 200 : 403, answer.length);
      try (OutputStream out = exchange.getResponseBody()) {
        out.write(answer);
      }
    });
    server.start();
    return server;
  }
}
