/*
 * Describes a named option with a default value and a cache-key updater. Identity rests on the key
 * alone, so equals and hashCode ignore the default and the updater, and two options sharing a key
 * are equal.
 */
package unnamed;

import android.text.TextUtils;

import com.bumptech.glide.load.Option.CacheKeyUpdater;

public final class Option {
    public static final CollectionsUtils EMPTY_UPDATER = new CollectionsUtils(0);
    public final Object defaultValue;
    public volatile byte[] keyBytes;
    public final String key;
    public final CacheKeyUpdater updater;

    public Option(String key, Object defaultValue, CacheKeyUpdater updater) {
        // A null or empty key: report throws IllegalArgumentException, so throw null is never reached.
        if (TextUtils.isEmpty(key)) {
            ErrorReporter.report("Must not be null or empty");
            throw null;
        }
        this.key = key;
        this.defaultValue = defaultValue;
        this.updater = updater;
    }

    /**
     * Builds an option that needs no custom updater, so all such options share the static
     * EMPTY_UPDATER. Note that it takes the default before the key, the reverse of the
     * constructor's order.
     */
    public static Option of(Object defaultValue, String key) {
        return new Option(key, defaultValue, EMPTY_UPDATER);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof Option) {
            return this.key.equals(((Option) obj).key);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.key.hashCode();
    }

    @Override
    public final String toString() {
        return TextJoiner.appendTwo(new StringBuilder("Option{key='"), this.key, "'}");
    }
}
