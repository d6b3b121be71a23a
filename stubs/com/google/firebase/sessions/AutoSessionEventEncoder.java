// Stand-in for Firebase Sessions' generated AutoSessionEventEncoder (firebase-sessions is not served).
package com.google.firebase.sessions;

import com.google.firebase.encoders.config.Configurator;

public final class AutoSessionEventEncoder {
  /** The library's public registration of its session-event encoders; without the library there are no models to register. */
  public static final Configurator CONFIG = config -> {};

  private AutoSessionEventEncoder() {}
}
