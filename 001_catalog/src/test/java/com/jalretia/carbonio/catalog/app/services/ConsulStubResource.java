/*
 * Test lifecycle for the Quarkus tests. start launches the Consul stub on a free port with five
 * names, writes the token to a temporary file, and returns config pointing the consul REST client
 * and consul.token-file at them; stop shuts the stub down.
 */
package com.jalretia.carbonio.catalog.app.services;

import com.sun.net.httpserver.HttpServer;
import consul.ConsulStub;
import io.quarkus.test.common.QuarkusTestResourceLifecycleManager;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

/** Starts the Consul stand-in on a free port and points the catalog at it and a token file. */
public class ConsulStubResource implements QuarkusTestResourceLifecycleManager {

  static final String TOKEN = "s3cret";

  private HttpServer consul;

  @Override
  public Map<String, String> start() {
    try {
      // Port 0 lets the OS choose a free port; consul and mail-sidecar-proxy are included so that
      // the endpoint's filtering is exercised.
      consul = ConsulStub.start(0, TOKEN, "mail", "consul", "files", "mail-sidecar-proxy", "auth");
      Path tokenFile = Files.createTempFile("consul-token", "");
      // The trailing newline checks that the reader strips white space, since the stub compares
      // the token exactly and would answer 403 otherwise.
      Files.writeString(tokenFile, TOKEN + "\n");
      return Map.of(
          "quarkus.rest-client.consul.url", "http://localhost:" + consul.getAddress().getPort(),
          "consul.token-file", tokenFile.toString());
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }

  @Override
  public void stop() {
    // A delay of 0 stops the server at once.
    consul.stop(0);
  }
}
