package unnamed;

import java.security.MessageDigest;

/** Hashes the bytes written to a pipe with the given message digest. */
public final class DigestHasher {
    /**
     * MessageDigest is stateful, so one instance should hash one stream at a time.
     */
    public final MessageDigest digest;

    public DigestHasher(MessageDigest digest) {
        this.digest = digest;
    }

}
