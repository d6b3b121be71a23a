/*
 * Abstract ComponentRoot subclass adding only a public no-argument constructor.
 */
package unnamed;

public abstract class ComponentBase extends ComponentRoot {
    public ComponentBase() {
    }
}
