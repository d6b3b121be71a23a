/*
 * Builds an ImageView that cannot be clicked or focused. Its background is a bitmap decoded from a
 * Base64 string, tiled in both directions and sized for the screen's density.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.Base64;
import android.widget.ImageView;

public class Base64ImageView extends ImageView {
    public Base64ImageView(Context context, String base64Image) {
        super(context);
        byte[] decode;
        // Flag 0 is Base64.DEFAULT. Malformed input makes decode throw IllegalArgumentException.
        decode = Base64.decode(base64Image, 0);
        // decodeByteArray returns null when the bytes are not a decodable image.
        Bitmap decodeByteArray = BitmapFactory.decodeByteArray(decode, 0, decode.length);
        BitmapDrawable bitmapDrawable = new BitmapDrawable(context.getResources(), decodeByteArray);
        Shader.TileMode tileMode = Shader.TileMode.REPEAT;
        bitmapDrawable.setTileModeXY(tileMode, tileMode);
        // Scales the tiles for the current display density.
        bitmapDrawable.setTargetDensity(context.getResources().getDisplayMetrics());
        setBackground(bitmapDrawable);
        setClickable(false);
        setFocusable(false);
    }
}
