package unnamed;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;

import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;

public abstract class WebViewProviderLoader {
    public static final ProviderFactory PROVIDER_FACTORY;

    static {
        // Resolved once, at class load. A missing provider class selects StubFactory(11); the
        // other reflection failures go to TokenLogListener.throwRuntime.
        ProviderFactory factory;
        try {
            InvocationHandler handler = ProviderReflection.loadFactoryHandler();
            factory = new BoundaryAdapter((WebViewProviderFactoryBoundaryInterface) JsonParser.createProxy(WebViewProviderFactoryBoundaryInterface.class, handler), 12);
        } catch (IllegalAccessException e) {
            TokenLogListener.throwRuntime(e);
            factory = null;
        } catch (InvocationTargetException e) {
            TokenLogListener.throwRuntime(e);
            factory = null;
        } catch (ClassNotFoundException e) {
            factory = new StubFactory(11);
        } catch (NoSuchMethodException e) {
            TokenLogListener.throwRuntime(e);
            factory = null;
        }
        PROVIDER_FACTORY = factory;
    }
}
