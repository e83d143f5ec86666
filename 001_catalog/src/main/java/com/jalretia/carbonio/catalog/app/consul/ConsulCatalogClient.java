package com.jalretia.carbonio.catalog.app.consul;

import jakarta.ws.rs.GET;
import jakarta.ws.rs.HeaderParam;
import jakarta.ws.rs.Path;
import java.util.List;
import java.util.Map;
import org.eclipse.microprofile.rest.client.inject.RegisterRestClient;

/**
 * The base URL comes from the consul config key, quarkus.rest-client.consul.url, which the test
 * resource sets.
 */
@RegisterRestClient(configKey = "consul")
@Path("/v1/catalog")
public interface ConsulCatalogClient {

  /**
   * Consul answers an object whose keys are the service names and whose values are their tags.
   */
  @GET
  @Path("/services")
  Map<String, List<String>> getServices(@HeaderParam("X-Consul-Token") String token);
}
