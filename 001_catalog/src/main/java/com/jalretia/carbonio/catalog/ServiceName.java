/*
 * Turns a set of raw service names into an alphabetically sorted array, leaving out names rejected
 * by the exclusion filter.
 */
package com.jalretia.carbonio.catalog;

import java.util.Set;

public class ServiceName {

  public static String[] fromAll(Set<String> rawNames) {
    return rawNames.stream()
        .filter(ServicePredicates.excludeUninteresting())
        .sorted()
        .toArray(String[]::new);
  }
}
