package androidx.databinding;

/**
 * The root mapper that DataBindingUtil creates (the data-binding compiler writes it for an app): it
 * holds the app's layout mapper and, through its dependencies, the library ones.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  public DataBinderMapperImpl() {
    // Registering the app's own mapper here is what lets DataBindingUtil find this app's layouts.
    addMapper(new com.video.downloader.DataBinderMapperImpl());
  }
}
