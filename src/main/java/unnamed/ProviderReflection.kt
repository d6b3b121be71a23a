package unnamed

import androidx.webkit.internal.WebViewGlueCommunicator
import java.lang.reflect.InvocationHandler
import java.lang.reflect.InvocationTargetException

/** androidx.webkit's glue lookup (private in WebViewGlueCommunicator): the WebView APK's provider-factory handler. */
object ProviderReflection {
    @JvmStatic
    @Throws(IllegalAccessException::class, InvocationTargetException::class, ClassNotFoundException::class, NoSuchMethodException::class)
    fun loadFactoryHandler(): InvocationHandler {
        val fetcher = Class.forName(
            "org.chromium.support_lib_glue.SupportLibReflectionUtil", false, WebViewGlueCommunicator.getWebViewClassLoader()
        )
        return fetcher.getDeclaredMethod("createWebViewProviderFactory").invoke(null) as InvocationHandler
    }
}
