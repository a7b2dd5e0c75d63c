package androidx.databinding;

/**
 * The app's merged binding mapper, which DataBindingUtil loads by this name: it joins the app's
 * own mapper (and through it the adapters library's).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.bravovel.elegantteleprompter.DataBinderMapperImpl());
    }
}
