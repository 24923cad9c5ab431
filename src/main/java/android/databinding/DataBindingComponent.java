package android.databinding;

/**
 * The component DataBindingUtil hands to each binding. The app declares no instance binding
 * adapters, so the component has no getters.
 */
public interface DataBindingComponent {
}
