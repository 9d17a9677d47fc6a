/*
 * Groups event payload classes; the outer class cannot be instantiated, and the nested event
 * carries one final flag set at construction.
 */
package com.solnovan.android.events;

public class Events {
  private Events() {
    throw new IllegalStateException("Event class");
  }

  public static class TokenGeneratedSuccessfullyUpdate {
    private final boolean isTokenGenerated;

    public TokenGeneratedSuccessfullyUpdate(final boolean isTokenGenerated) {
      this.isTokenGenerated = isTokenGenerated;
    }

    public boolean getTokenGeneratedSuccessfully() {
      return isTokenGenerated;
    }
  }

}
