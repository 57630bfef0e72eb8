package androidx.databinding;

/** The mapper DataBindingUtil loads, as the data-binding compiler would have generated it. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.zenvaro.renbedex.DataBinderMapperImpl());
  }
}
