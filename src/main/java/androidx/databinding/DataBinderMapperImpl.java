package androidx.databinding;

/**
 * The mapper that DataBindingUtil loads: the app's layouts, then the libraries' ones.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new app.databinding.LayoutDataBinderMapper());
    }
}
