/*
 * Looks up the text classifier for a TextView's context.
 */
package unnamed;

import android.view.textclassifier.TextClassificationManager;
import android.view.textclassifier.TextClassifier;
import android.widget.TextView;

import androidx.annotation.NonNull;

public abstract class TextClassifierHelper {

    public static @NonNull TextClassifier getTextClassifier(@NonNull TextView tv) {
        TextClassificationManager tcm =
                tv.getContext().getSystemService(TextClassificationManager.class);
        // The system service may be absent. Falling back to TextClassifier.NO_OP keeps the result
        // non-null, as the annotation promises.
        if (tcm != null) {
            return tcm.getTextClassifier();
        } else {
            return TextClassifier.NO_OP;
        }
    }
}
