package unnamed;

import kotlin.jvm.JvmClassMappingKt;

/**
 * Resolves the factory of a type through a helper's factory cache (one factory per class).
 */
public final class ComponentResolver {
    private ComponentResolver() {
    }

    public static Object resolve(Class type, MultiRoleHelper helper) {
        // The Java class is turned into a KClass first because resolveFactory takes a KClass.
        return helper.resolveFactory(JvmClassMappingKt.getKotlinClass(type));
    }
}
