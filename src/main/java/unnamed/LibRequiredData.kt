/*
 * Describes a required library by name, together with optional arrays of class names,
 * classNamesXor entries, ClassRequireData entries and nested LibRequiredData dependencies. equals,
 * hashCode and toString are written by hand because most properties are arrays.
 */
package unnamed

import java.util.Arrays

data class LibRequiredData(
    val name: String,
    val classNames: Array<String>?,
    val classNamesXor: Array<String>?,
    val classes: Array<unnamed.ClassRequireData>?,
    val deps: Array<unnamed.LibRequiredData>?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other is unnamed.LibRequiredData) {
            val jj = other
            return name == jj.name && classNames == jj.classNames && classNamesXor == jj.classNamesXor && classes == jj.classes && deps == jj.deps
        }
        return false
    }

    /**
     * Folds each property into a running value multiplied by 31. Arrays are hashed by content, and
     * a null array adds 0.
     */
    override fun hashCode(): Int {
        var i = name.hashCode() * 31
        i = (i + (if (classNames == null) 0 else Arrays.hashCode(classNames))) * 31
        i = (i + (if (classNamesXor == null) 0 else Arrays.hashCode(classNamesXor))) * 31
        i = (i + (if (classes == null) 0 else Arrays.hashCode(classes))) * 31
        return i + (if (deps == null) 0 else Arrays.hashCode(deps))
    }

    /**
     * Prints each array element by element, and a null array prints as "null". The labels read
     * classesName and classesNameXOR rather than the property names.
     */
    public override fun toString(): String {
        val s = Arrays.toString(classNames as Array<out Any?>?)
        val s2 = Arrays.toString(classNamesXor as Array<out Any?>?)
        val s3 = Arrays.toString(classes as Array<out Any?>?)
        val s4 = Arrays.toString(deps as Array<out Any?>?)
        return "LibRequiredData(name=" + name + ", classesName=" + s + ", classesNameXOR=" + s2 + ", classes=" + s3 + ", deps=" + s4 + ")"
    }
}
