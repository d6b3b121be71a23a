/*
 * Holds one shared WebViewProviderFactory, built in the static initializer. It loads the
 * provider's invocation handler by reflection and wraps it in a proxy of the boundary interface.
 */
package unnamed;

import androidx.webkit.internal.IncompatibleApkWebViewProviderFactory;
import androidx.webkit.internal.WebViewProviderFactory;
import androidx.webkit.internal.WebViewProviderFactoryAdapter;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;

import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;

public abstract class WebViewProviderLoader {
    public static final WebViewProviderFactory PROVIDER_FACTORY;

    static {
        // Resolved once, at class load. A missing provider class selects the incompatible-APK factory; the
        // other reflection failures go to TokenLogListener.throwRuntime.
        WebViewProviderFactory factory;
        try {
            InvocationHandler handler = ProviderReflection.loadFactoryHandler();
            // The proxy routes WebViewProviderFactoryBoundaryInterface calls to the handler, and
            // the adapter exposes the result as a WebViewProviderFactory.
            factory = new WebViewProviderFactoryAdapter((WebViewProviderFactoryBoundaryInterface) JsonParser.Companion.createProxy(WebViewProviderFactoryBoundaryInterface.class, handler));
        } catch (IllegalAccessException e) {
            TokenLogListener.throwRuntime(e);
            factory = null;
        } catch (InvocationTargetException e) {
            TokenLogListener.throwRuntime(e);
            factory = null;
        } catch (ClassNotFoundException e) {
            // Gives callers a factory object rather than null when no provider class can be found.
            factory = new IncompatibleApkWebViewProviderFactory();
        } catch (NoSuchMethodException e) {
            TokenLogListener.throwRuntime(e);
            factory = null;
        }
        // Assigned exactly once. It holds null only if throwRuntime returns normally after a
        // failure.
        PROVIDER_FACTORY = factory;
    }
}
