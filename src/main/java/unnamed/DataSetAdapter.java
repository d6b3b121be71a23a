package unnamed;

/** Receives the data-set changes of a pager adapter (ViewPager.dataSetChanged). */
public interface DataSetAdapter {
    /**
     * Takes no arguments, so nothing says which items changed.
     */
    void dataSetChanged();
}
