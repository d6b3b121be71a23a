package unnamed;

/** Observes a scroll: reaching a limit, and progress along it. */
public interface Observer {
    void onScrollLimit(int i, int i2, int i3, boolean z);

    void onScrollProgress(int i, int i2, int i3, int i4);
}
