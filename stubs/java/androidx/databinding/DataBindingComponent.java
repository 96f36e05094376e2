package androidx.databinding;

/**
 * Stand-in for the data binding runtime, which no registry serves in a usable form: the component
 * that carries instance binding adapters. The app declares no instance adapters, so it has no
 * members; generated bindings only pass it along.
 */
public interface DataBindingComponent {
}
