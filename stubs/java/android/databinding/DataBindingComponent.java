// Stand-in for android.databinding.DataBindingComponent of the Android data-binding runtime (3.x API).
// The build generates it with getters for instance binding adapters; the app's layouts use only static
// adapters, so it has no members.
package android.databinding;

public interface DataBindingComponent {
}
