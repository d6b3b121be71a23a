/*
 * Callback reporting how far a task has got as a current value against a maximum.
 */
package unnamed;

public interface ProgressListener {
    void onProgress(int progress, int maxProgress);
}
