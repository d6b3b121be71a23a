/*
 * Declares how callers start, pause and clear an animation and ask about its state or identity.
 */
package unnamed;

public interface AnimationController {
    void clear();

    boolean isCleared();

    boolean isComplete();

    boolean isLooping();

    boolean isRunning();

    boolean isSameAs(AnimationController animationController);

    void pause();

    void start();
}
