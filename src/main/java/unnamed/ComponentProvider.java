/*
 * Resolves a component of the stored type against the helper kept in a shared holder, reading the
 * holder only when get is called, not at construction.
 */
package unnamed;

public final class ComponentProvider implements ValueProvider {

    public final ComponentHolder holder;
    public final Class type;
    public final int index;

    public ComponentProvider(ComponentHolder holder, Class type, int i) {
        index = i;
        this.holder = holder;
        this.type = type;
    }

    @Override
    public final Object get() {
        int i = index;
        Class type = this.type;
        ComponentHolder holder = this.holder;
        // Index 0, 1 and every other value all resolve the same way, with the type and the
        // holder's current value.
        switch (i) {
            case 0:
                return ComponentResolver.resolve(type, (MultiRoleHelper) holder.value);
            case 1:
                return ComponentResolver.resolve(type, (MultiRoleHelper) holder.value);
            default:
                MultiRoleHelper mainDirector = (MultiRoleHelper) holder.value;
                return ComponentResolver.resolve(type, mainDirector);
        }
    }
}
