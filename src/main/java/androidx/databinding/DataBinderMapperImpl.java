package androidx.databinding;

/**
 * The merged mapper that DataBindingUtil creates: the app's mapper, which brings in the UI kit's
 * and the base adapters' through collectDependencies().
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    // DataBindingUtil sits in this same package, so a package-private constructor is enough for it
    // to create this mapper.
    addMapper(new com.alvilor.handydelivery.DataBinderMapperImpl());
  }
}
