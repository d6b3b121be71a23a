package unnamed;

/** Callback for an int-keyed event or change. */
public interface IntCallback {
    void onIntEvent(int id);

    void onIntChanged(int id);
}
