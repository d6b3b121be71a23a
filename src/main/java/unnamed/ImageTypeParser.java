/*
 * Contract for reading an image's type from a stream or a byte buffer, and its orientation from a
 * stream, with an ArrayPool passed in.
 */
package unnamed;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.ImageHeaderParser;

import java.io.InputStream;
import java.nio.ByteBuffer;

public interface ImageTypeParser
{
    int readOrientation(final InputStream stream, final ArrayPool pool);
    
    ImageHeaderParser.ImageType readImageType(final InputStream stream);
    
    ImageHeaderParser.ImageType readImageType(final ByteBuffer buffer);
}
