/*
 * Unchecked exception that carries only a wrapped cause, so callers need not declare it.
 */
package com.jalretia.carbonio.catalog.app.consul;

public class TokenNotFoundException extends RuntimeException {

  public TokenNotFoundException(Throwable t) {
    super(t);
  }
}
