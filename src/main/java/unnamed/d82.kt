/*
 * Holds c named elements, filled in order by j, in parallel arrays of names, optional flags and
 * annotation lists. Name lookup uses map h, which is built only once the last element is added.
 * Equality compares the name, the j lazy array, the count, and each element's descriptor name and
 * kind. The hash comes from lazy k. The three lazies get their values from LazyMembersSupplier
 * with indexes 0 to 2 in PUBLICATION mode.
 */
package unnamed

import kotlin.LazyThreadSafetyMode.PUBLICATION

public open class d82(
  @JvmField public val a: String,
  @JvmField public val b: o21?,
  @JvmField public val c: Int
) : ip2, vp {

  /**
   * Starting at -1 makes the first j call write index 0.
   */
  @JvmField public var d: Int = -1
  @JvmField public val e: Array<String> = Array(c) {"[UNINITIALIZED]"}

  final override val annotations: List<Annotation>
    get() = emptyList()

  override fun equals(other: Any?): Boolean =
    this === other || other is d82 && a == other.h() &&
      (j.value as Array<ip2>).contentEquals(other.j.value as Array<ip2>) &&
      c == other.d() &&
      (0 until c).all {
        this.g(it).h() == other.g(it).h() &&
          this.g(it).kind == other.g(it).kind
      }

  override fun hashCode(): Int = (k.value as Number).toInt()

  @JvmField public val f: Array<List<Annotation>?> = arrayOfNulls(c)
  @JvmField public val g: BooleanArray = BooleanArray(c)
  @JvmField public var h: Map<String, Int> = emptyMap()

  final override fun i(index: Int): Boolean = g[index]
  final override fun a(): Set<String> = h.keys

  /**
   * An unknown name gives -3. Until all c elements are added, h is empty, so every name gives -3.
   */
  final override fun c(name: String): Int = h[name] ?: -3

  final override fun d(): Int = c

  final override fun e(index: Int): String = e[index]

  final override fun f(index: Int): List<Annotation> = f[index] ?: emptyList()

  override fun g(index: Int): ip2 {
    return (i.value as Array<di1<*>>)[index].descriptor
  }

  final override fun h(): String = a

  override val kind: g40
    get() = ix2.o

  @JvmField public val i: Lazy<Any?> = lazy(PUBLICATION, LazyMembersSupplier(this, 0))

  @JvmField public val j: Lazy<Any?> = lazy(PUBLICATION, LazyMembersSupplier(this, 1))

  @JvmField public val k: Lazy<Any?> = lazy(PUBLICATION, LazyMembersSupplier(this, 2))

  /**
   * Each call fills the next slot. More than c calls go past the end of the arrays and throw.
   */
  public fun j(name: String, isOptional: Boolean) {
    d++
    e[d] = name
    g[d] = isOptional
    f[d] = null
    // Once every element is added, build the name-to-index lookup
    if (d == c - 1) {
      h = HashMap<String, Int>().apply { for (position in e.indices) put(e[position], position) }
    }
  }

  public override fun toString(): String = k42.X(this)
}
