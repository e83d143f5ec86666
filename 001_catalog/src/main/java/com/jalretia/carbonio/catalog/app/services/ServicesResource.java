/*
 * Serves GET /services as JSON. Each request reads the token file again, asks Consul's catalog for
 * its services with that token, and keeps only the service names, which are the keys of Consul's
 * answer, dropping their tags.
 */
package com.jalretia.carbonio.catalog.app.services;

import com.jalretia.carbonio.catalog.ServiceName;
import com.jalretia.carbonio.catalog.app.consul.ConsulCatalogClient;
import com.jalretia.carbonio.catalog.app.consul.ConsulToken;
import com.jalretia.carbonio.catalog.app.consul.ConsulTokenReader;
import jakarta.inject.Inject;
import jakarta.ws.rs.GET;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.core.MediaType;
import org.eclipse.microprofile.rest.client.inject.RestClient;

@Path("/services")
public class ServicesResource {

  @Inject ConsulTokenReader tokenReader;

  @Inject @RestClient ConsulCatalogClient consul;

  @GET
  @Produces(MediaType.APPLICATION_JSON)
  public GetServicesResponse getServices() {
    // A failed read throws here, before Consul is called.
    ConsulToken token = tokenReader.read();
    // ServiceNameTest expects fromAll to drop consul and the sidecar proxies and sort the rest;
    // ServicesResourceTest expects the response to list them under items.
    return new GetServicesResponse(ServiceName.fromAll(consul.getServices(token.value()).keySet()));
  }
}
