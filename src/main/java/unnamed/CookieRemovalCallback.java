/*
 * Callback for a WebView cookie-removal result that logs the Boolean outcome with a message chosen
 * by mode: mode 0 is the remove-all case and every other mode the session-cookie case. When
 * DebugLog throws, the message goes to standard output with a DEBUG: prefix.
 */
package unnamed;

import android.webkit.ValueCallback;

public final class CookieRemovalCallback implements ValueCallback
{
    public final int mode;
    
    public CookieRemovalCallback(final int mode) {
        this.mode = mode;
    }
    
    @Override
    public final void onReceiveValue(final Object o) {
        final Boolean b = (Boolean)o;
        switch (this.mode) {
            case 0: {
                final String string2 = "FacebookLoginManager removeAllCookies " + b;
                try {
                    final Logger logger = Logger.instance;
                    DebugLog.log(string2);
                }
                catch (final Throwable t2) {
                    System.out.println((Object)("DEBUG: " + string2));
                }
                // Only mode 0 also sets the shared cookie state to FALSE, whatever the result was.
                FacebookSdkUtils.getCookieState().update(Boolean.FALSE);
                return;
            }
            default: {
                final String string = "FacebookLoginManager removeSessionCookies " + b;
                try {
                    final Logger logger = Logger.instance;
                    DebugLog.log(string);
                }
                catch (final Throwable t) {
                    System.out.println((Object)("DEBUG: " + string));
                }
                return;
            }
        }
    }
}
