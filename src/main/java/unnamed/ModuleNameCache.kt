package unnamed

import java.lang.reflect.Method

/** The reflective methods that read a class's module name (kotlin's ModuleNameRetriever.Cache, private there); all null where modules are absent. */
class ModuleNameCache(
    @JvmField val getModuleMethod: Method?,
    @JvmField val getDescriptorMethod: Method?,
    @JvmField val nameMethod: Method?,
)
