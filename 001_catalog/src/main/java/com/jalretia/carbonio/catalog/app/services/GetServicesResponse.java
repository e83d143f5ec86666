/*
 * Record holding a single array of item strings as the response's items.
 */
package com.jalretia.carbonio.catalog.app.services;

public record GetServicesResponse(String[] items) {}
