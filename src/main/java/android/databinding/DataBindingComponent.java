package android.databinding;

/**
 * The component passed to bindings, which the data-binding compiler writes and the library leaves
 * out. No binding adapter here needs an instance method, so it is empty.
 */
public interface DataBindingComponent {
}
