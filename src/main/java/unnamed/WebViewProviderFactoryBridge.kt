/*
 * The calls androidx.webkit makes into the installed WebView provider: wrap a WebView, convert
 * framework objects and reach static helpers.
 */
package unnamed

import android.webkit.WebView
import org.chromium.support_lib_boundary.StaticsBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface

/** The entry points androidx.webkit reaches in the WebView APK. */
interface WebViewProviderFactoryBridge {
  fun createWebView(webView: WebView): WebViewProviderBoundaryInterface
  fun getWebkitToCompatConverter(): WebkitToCompatConverterBoundaryInterface
  fun getStatics(): StaticsBoundaryInterface
  /**
   * The feature names the provider reports, which a caller can check before it uses a feature.
   */
  fun supportedFeatures(): Array<String>
}
