/*
 * Checks that ServiceName.fromAll drops consul and names ending in -sidecar-proxy, sorts the rest,
 * and answers an empty array for an empty set.
 */
package com.jalretia.carbonio.catalog;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import java.util.Set;
import org.junit.jupiter.api.Test;

class ServiceNameTest {

  @Test
  void keepsInterestingNamesSorted() {
    // mail-proxy is kept, because only the -sidecar-proxy suffix is dropped.
    assertArrayEquals(
        new String[] {"files", "mail", "mail-proxy", "zimbra"},
        ServiceName.fromAll(
            Set.of("zimbra", "consul", "mail", "mail-sidecar-proxy", "files", "mail-proxy")));
    assertArrayEquals(new String[0], ServiceName.fromAll(Set.of()));
  }
}
