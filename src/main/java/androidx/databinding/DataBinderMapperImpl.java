package androidx.databinding;

/**
 * The mapper DataBindingUtil starts from, as the data-binding compiler generates it: it merges the
 * app's com.galdenix.camiotalk.DataBinderMapperImpl, which names the bindings of its layouts.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    // Registers the app module's generated mapper, so its layouts' binding classes are found from
    // here.
    addMapper(new com.galdenix.camiotalk.DataBinderMapperImpl());
  }
}
