/* Stand-in for the app's native library libyrf.so (can't be had): implements bin.ghost.gho's natives; it only keeps the flag z sets.
 * Built by build-yrf.sh into target/native/libyrf.so; the JVM finds it through -Djava.library.path=target/native. */
#include <jni.h>

static jboolean yrf_enabled = JNI_FALSE;

JNIEXPORT void JNICALL Java_bin_ghost_gho_z(JNIEnv *env, jclass cls, jboolean enabled) {
    yrf_enabled = enabled;
}
