package android.databinding;

/**
 * The component the data-binding compiler generates. No binding class asks it for an adapter
 * instance, so it has no members.
 */
public interface DataBindingComponent {
}
