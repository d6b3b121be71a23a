package unnamed;

import androidx.databinding.DataBindingComponent;

/** The binding component handed to the bindings' constructors (null in this app). */
public interface BindingComponent extends DataBindingComponent {
}
