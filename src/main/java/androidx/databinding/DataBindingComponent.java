package androidx.databinding;

/** The binding component type the bindings take; the app's binding adapters are all static, so it has no members. */
public interface DataBindingComponent {
}
