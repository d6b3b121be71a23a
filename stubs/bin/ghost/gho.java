// Stand-in for the app's native guard class bin.ghost.gho (its library libyrf.so can't be had): z is implemented by the stand-in libyrf built from yrf.c.
package bin.ghost;

public final class gho {
    private gho() {
    }

    /** Switches the native side on or off. */
    public static native void z(boolean enabled);
}
