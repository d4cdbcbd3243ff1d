package androidx.databinding.library.baseAdapters;

/**
 * The binding ids that data binding generates for the app: 0 is a whole-object change, and 9 the
 * viewModel variable (the ids DataBinderMapperImpl names).
 */
public class BR {
    public static final int _all = 0;
    public static final int viewModel = 9;
}
