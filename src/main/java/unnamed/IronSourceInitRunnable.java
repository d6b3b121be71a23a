/*
 * Runnable that holds an init listener, a config and settings and, when run, passes all three to
 * one of two static helpers picked by mode: one for mode 0 and the other for any other value.
 */
package unnamed;

import com.ironsource.ib;
import com.ironsource.ps;
import com.ironsource.wm$a;
import com.ironsource.wm$b;
import com.unity3d.mediation.LevelPlayInitListener;

public final class IronSourceInitRunnable implements Runnable
{
    public final ib config;
    public final LevelPlayInitListener listener;
    public final int mode;
    public final ps settings;
    
    public IronSourceInitRunnable(final LevelPlayInitListener listener, final ib config, final ps settings, final int mode) {
        this.mode = mode;
        this.listener = listener;
        this.config = config;
        this.settings = settings;
    }
    
    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                wm$a.c(this.listener, this.config, this.settings);
                return;
            }
            default: {
                wm$b.b(this.listener, this.config, this.settings);
                return;
            }
        }
    }
}
