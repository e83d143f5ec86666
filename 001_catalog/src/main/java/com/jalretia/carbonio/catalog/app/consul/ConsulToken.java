/*
 * Record holding a Consul token as a single string value.
 */
package com.jalretia.carbonio.catalog.app.consul;

public record ConsulToken(String value) {}
