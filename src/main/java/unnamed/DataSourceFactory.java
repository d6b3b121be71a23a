package unnamed;

/**
 * Takes no arguments, so any configuration lives in the implementing factory.
 */
public interface DataSourceFactory {
    DataSource createDataSource();
}
