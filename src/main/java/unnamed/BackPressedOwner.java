package unnamed;

/**
 * Lifecycle owner that also provides a back-press dispatcher.
 */
public interface BackPressedOwner extends LifecycleOwnerRef {
    OnBackPressedDispatcher getOnBackPressedDispatcher();
}
