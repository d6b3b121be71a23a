// Stand-in for datatransport CCT's generated AutoBatchedLogRequestEncoder (transport-backend-cct is not served).
package com.google.android.datatransport.cct.internal;

import com.google.firebase.encoders.config.Configurator;

public final class AutoBatchedLogRequestEncoder {
  /** The library's public registration of its log-batch encoders; without the library there are no models to register. */
  public static final Configurator CONFIG = config -> {};

  private AutoBatchedLogRequestEncoder() {}
}
