package androidx.databinding;

/**
 * The program's data-binding component. Its binding adapters are all static, so it declares no
 * adapter getters.
 */
public interface DataBindingComponent {
}
