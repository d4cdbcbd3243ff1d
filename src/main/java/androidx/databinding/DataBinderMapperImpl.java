package androidx.databinding;

/**
 * The root mapper that DataBindingUtil loads: the program's mapper, which lists the mappers of its
 * modules in turn.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.dalvezo.crackle.DataBinderMapperImpl());
    }
}
