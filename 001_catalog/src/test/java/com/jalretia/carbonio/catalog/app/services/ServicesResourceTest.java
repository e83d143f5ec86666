/*
 * Calls the real /services endpoint against the stub that ConsulStubResource starts, once with a
 * readable token file and once with the file moved away.
 */
package com.jalretia.carbonio.catalog.app.services;

import static io.restassured.RestAssured.when;
import static org.hamcrest.Matchers.contains;

import io.quarkus.test.common.QuarkusTestResource;
import io.quarkus.test.junit.QuarkusTest;
import java.nio.file.Files;
import java.nio.file.Path;
import org.eclipse.microprofile.config.inject.ConfigProperty;
import org.junit.jupiter.api.Test;

@QuarkusTest
@QuarkusTestResource(ConsulStubResource.class)
class ServicesResourceTest {

  @ConfigProperty(name = "consul.token-file")
  Path tokenFile;

  @Test
  void listsInterestingServicesSorted() {
    // contains requires exactly these items in this order: consul and mail-sidecar-proxy are gone
    // and the other three are sorted.
    when().get("/services").then().statusCode(200).body("items", contains("auth", "files", "mail"));
  }

  @Test
  void unreadableTokenFileFails() throws Exception {
    // Moving the token file makes the read fail, which the test expects to surface as status 500.
    Path moved = Files.move(tokenFile, tokenFile.resolveSibling(tokenFile.getFileName() + ".gone"));
    try {
      when().get("/services").then().statusCode(500);
    } finally {
      // The file is moved back in finally so that the other test in the same running application
      // still finds the token.
      Files.move(moved, tokenFile);
    }
  }
}
