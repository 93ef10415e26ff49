package androidx.databinding;

/**
 * The binding component type the data-binding compiler makes for the app. No layout uses a binding
 * adapter that needs an instance, so it has no members.
 */
public interface DataBindingComponent {
}
