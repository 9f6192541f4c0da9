package androidx.databinding;

/** The root mapper DataBindingUtil loads by this name: the app's mapper and, through it, its dependencies. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.obrodex.planner.DataBinderMapperImpl());
    }
}
