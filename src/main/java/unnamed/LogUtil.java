/*
 * Sets a zero flags constant and obtains a logger at class load.
 */
package unnamed;

import java.util.logging.Logger;

public abstract class LogUtil {
    public static final int DEFAULT_FLAGS;

    static {
        DEFAULT_FLAGS = 0;
        Logger.getLogger(LogUtil.class.getName());
    }
}
