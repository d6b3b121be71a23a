/*
 * Sized source that can update an array of MessageDigest objects.
 */
package unnamed;

import java.io.IOException;
import java.security.MessageDigest;

public interface DigestSource {
    long getSize();

    void updateDigests(MessageDigest[] messageDigestArr, long j, int i) throws IOException;
}
