/*
 * Resolves a KSerializer for a class by reflection, trying sources in a fixed order and returning
 * the first found: enum default, companion serializer(), an object's INSTANCE, an annotated static
 * field, the nested $serializer class, then a polymorphic fallback when the annotations allow it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package unnamed

import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Modifier
import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer as ObjectSerializerImpl
import kotlinx.serialization.Serializable as SerializableAnnotation
import kotlinx.serialization.internal.EnumSerializer
import kotlinx.serialization.internal.NamedCompanion as SerializerFieldAnnotation

fun findSerializer(kClass: KClassRef, vararg argSerializers: KSerializer<*>): KSerializer<*>? {
    val d = kClass.java
    // The enum shortcut applies only to enums carrying neither annotation; annotated enums fall
    // through to the later lookups.
    if (d.isEnum &&
        d.getAnnotation(SerializableAnnotation::class.java) == null &&
        d.getAnnotation(RetainedAtRuntime::class.java) == null
    ) {

        // Enums without serialization annotations get the default enum serializer.
        val values = d.enumConstants

        @Suppress("EXPERIMENTAL_API_USAGE")
        return EnumSerializer(d.canonicalName, values as Array<out Enum<*>>)
    }

    // Try serializer from companion object
    run {
        // Any reflection failure, including a missing Companion field, counts as no companion.
        val companion = try {
            d.getDeclaredField("Companion").apply { isAccessible = true }.get(null)
        } catch (e: Throwable) {
            null
        }

        // Try serializer() in Companion
        companion?.invokeSerializerMethod(*argSerializers)?.let { return it }
    }

    // A null canonical name, as for anonymous classes, also skips this step, because null == false
    // is false.
    if (d.canonicalName?.startsWith("java.") == false &&
        d.canonicalName?.startsWith("kotlin.") == false
    ) {
        // Try serializer into INSTANCE field for objects
        d.declaredFields.singleOrNull { field ->
            field.name == "INSTANCE" &&
                field.type == d && Modifier.isStatic(field.modifiers)
        }?.let { instanceField ->
            val instance = instanceField.get(null)

            // Only a no-argument serializer() declared to return exactly KSerializer is used; a
            // null result falls through.
            d.methods.singleOrNull { method ->
                method.name == "serializer" &&
                    method.parameterTypes.isEmpty() &&
                    method.returnType == KSerializer::class.java
            }?.let { serializerMethod ->
                (serializerMethod.invoke(instance) as? KSerializer<*>)?.let { return it }
            }
        }
    }

    // Try serializer from field
    run {
        d.declaredFields.firstOrNull { field ->
            Modifier.isStatic(field.modifiers) &&
                field.type.getAnnotation(SerializerFieldAnnotation::class.java) != null
        }?.runCatching {
            isAccessible = true
            get(null)
        }?.getOrNull()?.invokeSerializerMethod(*argSerializers)?.let { return it }
    }

    // Retrieve serializer from "$serializer" class
    try {
        // Zero or several nested $serializer classes give null here, and a missing INSTANCE field
        // is swallowed.
        d.declaredClasses.singleOrNull { it.simpleName == "\$serializer" }
            ?.getField("INSTANCE")?.get(null) as? KSerializer<*>?
    } catch (e: NoSuchFieldException) {
        null
    }?.let { serializer ->
        return serializer
    }

    // Without RetainedAtRuntime, the fallback requires @Serializable(with =
    // PolymorphicSerializer::class); otherwise the result is null.
    if (d.getAnnotation(RetainedAtRuntime::class.java) == null) {
        val serializable = d.getAnnotation(SerializableAnnotation::class.java)
        if (serializable == null || serializable.with != ObjectSerializerImpl::class) return null
    }

    @Suppress("EXPERIMENTAL_API_USAGE")
    return ObjectSerializerImpl(d.kotlin)
}

/**
 * Looks up serializer taking one KSerializer per argument, so two arguments match
 * serializer(KSerializer, KSerializer); a missing method or a non-serializer result gives null.
 */
fun Any.invokeSerializerMethod(vararg argSerializers: KSerializer<*>): KSerializer<*>? {
    try {
        val serializerMethod =
            javaClass.getDeclaredMethod("serializer", *(argSerializers.map { KSerializer::class.java }.toTypedArray()))

        (serializerMethod.invoke(this, *argSerializers) as? KSerializer<*>)?.let { return it }
    } catch (e: NoSuchMethodException) {

    } catch (e: InvocationTargetException) {
        // An exception from serializer() is rewrapped around its cause, keeping the cause's
        // message or else the wrapper's.
        e.cause?.let { cause ->
            throw InvocationTargetException(cause, cause.message ?: e.message)
        }

        throw e
    }

    return null
}
