package androidx.databinding;

/**
 * The mapper DataBindingUtil loads: the app's own (with the libraries' it names).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.ellalia.android.DataBinderMapperImpl());
  }
}
