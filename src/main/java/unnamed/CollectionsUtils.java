package unnamed;

import com.bumptech.glide.load.Option.CacheKeyUpdater;

import java.security.MessageDigest;

/**
 * Kind 0 is Option's empty cache-key updater: an option that uses it adds nothing to the disk
 * cache key.
 */
public final class CollectionsUtils implements CacheKeyUpdater {
    public final int kind;

    public CollectionsUtils(int kind) {
        this.kind = kind;
    }

    /**
     * The empty body leaves the digest unchanged, and kind is not read here.
     */
    @Override
    public void update(byte[] keyBytes, Object value, MessageDigest messageDigest) {
    }
}
