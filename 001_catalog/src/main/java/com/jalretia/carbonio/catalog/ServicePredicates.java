package com.jalretia.carbonio.catalog;

import java.util.function.Predicate;

public class ServicePredicates {

  /**
   * Exact match only, so a name like consul-ui passes; the suffix check is case-sensitive.
   */
  public static Predicate<String> excludeUninteresting() {
    // Drops Consul's own service and the Connect sidecar proxies Consul registers beside a
    // service; every other name passes.
    return name -> !name.equals("consul") && !name.endsWith("-sidecar-proxy");
  }
}
