/*
 * Independent static helpers that concatenate text into strings or builders, fill maps and
 * bundles, build protobuf field descriptors and write log lines. The only shared state is the
 * constant table used by copyFirst.
 */
package unnamed;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.measurement.internal.zzic;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.proto.AtProtobuf;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.UInt;

public abstract class StringBuilderHelper {
    public static final int[] ONE_TO_TEN;

    static {
        // Fills the table with 1 through 10 in order.
        int[] iArr = new int[10];
        for (int i = 0; i < 10; i++) {
            iArr[i] = i + 1;
        }
        ONE_TO_TEN = iArr;
    }

    public static void appendAll(StringBuilder sb, String value, String value2, String value3) {
        sb.append(value);
        sb.append(value2);
        sb.append(value3);
    }

    public static StringBuilder newBuilder(String value) {
        return new StringBuilder().append(value);
    }

    /**
     * The tag is wrapped as a protobuf property on the descriptor being built.
     */
    public static FieldDescriptor withTag(int tag, FieldDescriptor.Builder builder) {
        return builder.withProperty(AtProtobuf.builder().tag(tag).build()).build();
    }

    public static Iterator iteratorOf(Iterable iterable, ConsentResultCallback log) {
        // Both arguments are checked for null via getClass, and the second is not otherwise used.
        iterable.getClass();
        log.getClass();
        return iterable.iterator();
    }

    public static void setStyleSpan(int style, SpannableStringBuilder spannableStringBuilder, int start, int end, int flags) {
        spannableStringBuilder.setSpan(new StyleSpan(style), start, end, flags);
    }

    public static void putTwoEntries(int value1, HashMap hashMap, String key, int value2, String key2) {
        // value1 is stored under key and value2 under key2, boxed as Integer. If the keys are
        // equal, the second put wins.
        hashMap.put(key, value1);
        hashMap.put(key2, value2);
    }

    public static int decrementNonZero(int value) {
        if (value == 0) {
            // throw null raises a NullPointerException for zero. Otherwise, 5 returns 4.
            throw null;
        }
        return value - 1;
    }

    public static Object getFromEnd(int offset, ArrayList arrayList) {
        // Offset 1 returns the last element. Offset 0, or an offset larger than the size, throws
        // IndexOutOfBoundsException.
        return arrayList.get(arrayList.size() - offset);
    }

    public static int[] copyFirst(int count) {
        int[] iArr = new int[count];
        // count must be 0 to 10. 3 gives {1, 2, 3}, above 10 throws IndexOutOfBoundsException, and
        // a negative count fails earlier with NegativeArraySizeException.
        System.arraycopy(ONE_TO_TEN, 0, iArr, 0, count);
        return iArr;
    }

    public static ArrayList putNewList(LinkedHashMap map, Object key) {
        ArrayList arrayList = new ArrayList();
        // Any list already stored under the key is replaced by the new empty one, which is
        // returned for the caller to fill.
        map.put(key, arrayList);
        return arrayList;
    }

    public static boolean equalsChecked(int value1, int value2) {
        if (value1 == 0) {
            // value1 zero throws a NullPointerException, and otherwise the result is plain int
            // equality.
            throw null;
        }
        return value1 == value2;
    }

    public static ArrayList putNewListInMap(Map map, Object key) {
        ArrayList arrayList = new ArrayList();
        map.put(key, arrayList);
        return arrayList;
    }

    public static void logError(zzic service, String str) {
        service.zzaV().zze().zza(str);
    }

    public static String appendTwo(StringBuilder sb, String text1, String text2) {
        sb.append(text1);
        sb.append(text2);
        return sb.toString();
    }

    public static StringBuilder buildWithNumber(int number, String text1, String text2, String text3, String text4) {
        StringBuilder sb = new StringBuilder(text1);
        // The output order is text1, text2, text3, number, text4. For example, ("a", "b", "c", 7,
        // "d") builds "abc7d".
        sb.append(text2).append(text3).append(number).append(text4);
        return sb;
    }

    public static String concat3(String text1, String text2, String text3) {
        return text1 + text2 + text3;
    }

    public static Bundle bundleOf(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }

    public static String appendIntAndChar(String text1, int number, char c) {
        return new StringBuilder(text1).append(number).append(c).toString();
    }

    public static String prependBuilder(StringBuilder sb, String text) {
        return new StringBuilder(text).append((Object) sb).toString();
    }

    public static int addUInt(UInt uInt, int delta) {
        // Int addition wraps, which matches unsigned arithmetic. For example, the largest UInt
        // plus 1 gives 0.
        return UInt.constructor_impl(uInt.unbox_impl() + delta);
    }

    public static void logWarnMessage(int capacity, int reason, String context, String method) {
        // capacity only presizes the builder. The message is context followed by reason, logged
        // under the tag method.
        StringBuilder sb = new StringBuilder(capacity);
        sb.append(context);
        sb.append(reason);
        Log.w(method, sb.toString());
    }

    public static StringBuilder buildThree(String text, String sep, String name) {
        return new StringBuilder(text).append(sep).append(name);
    }

    public static String concatClassName(Number object, String text) {
        // Uses the runtime class name, so an Integer argument gives "java.lang.Integer" followed
        // by text.
        return object.getClass().getName().concat(text);
    }

    public static String appendExceptionLabel(RecyclerView recyclerView, StringBuilder sb) {
        sb.append(recyclerView.exceptionLabel());
        return sb.toString();
    }

    public static void logThrowable(String method, String text, Throwable th) {
        // The message is method followed by the throwable's toString.
        StringBuilder sb = new StringBuilder(method);
        sb.append(th);
        com.mbridge.msdk.foundation.tools.p0.b(text, sb.toString());
    }

    public static void logWarning(zzic service, String str) {
        service.zzaV().zzb().zza(str);
    }

    public static String concatWithNumber(int number, String text, String suffix) {
        StringBuilder sb = new StringBuilder(text);
        // The output order is text, number, suffix.
        sb.append(number).append(suffix);
        return sb.toString();
    }

    public static StringBuilder buildWithLong(String text1, String text2, long number) {
        StringBuilder sb = new StringBuilder(text1);
        sb.append(number).append(text2);
        return sb;
    }

    public static StringBuilder buildFive(String text, String sep, String sep2, String sep3, String sep4) {
        return new StringBuilder(text).append(sep).append(sep2).append(sep3).append(sep4);
    }

    public static String concatWithNumbers(int number1, int number2, String prefix, String suffix) {
        StringBuilder sb = new StringBuilder(prefix);
        // The output order is prefix, number1, suffix, number2. For example, (3, 4, "x", "-")
        // gives "x3-4".
        sb.append(number1).append(suffix).append(number2);
        return sb.toString();
    }
}
