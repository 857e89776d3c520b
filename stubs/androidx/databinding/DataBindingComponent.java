// Stand-in for the data-binding compiler's per-app androidx.databinding.DataBindingComponent (the runtime
// library is not served): the component type the generated-style bindings are handed; this app has no adapters.
package androidx.databinding;

public interface DataBindingComponent {
}
