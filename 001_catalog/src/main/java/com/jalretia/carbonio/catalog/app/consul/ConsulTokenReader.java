/*
 * Reads the Consul token from the file named by consul.token-file on every call, so a changed file
 * is seen at the next request; an I/O failure becomes TokenNotFoundException.
 */
package com.jalretia.carbonio.catalog.app.consul;

import jakarta.enterprise.context.ApplicationScoped;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import org.eclipse.microprofile.config.inject.ConfigProperty;

@ApplicationScoped
public class ConsulTokenReader {

  @ConfigProperty(name = "consul.token-file")
  String tokenFile;

  public ConsulToken read() {
    // The whole file is the token, surrounding white space stripped.
    try {
      return new ConsulToken(Files.readString(Path.of(tokenFile)).strip());
    } catch (IOException e) {
      // The IOException is kept as the cause, so the reason the file could not be read is not
      // lost.
      throw new TokenNotFoundException(e);
    }
  }
}
