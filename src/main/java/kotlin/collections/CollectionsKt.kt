/*
 * Wrappers that each forward to one Kotlin standard-library collection call for adding, joining,
 * slicing, sorting, converting or zipping, and return its result unchanged.
 */
package kotlin.collections

import java.io.Serializable
import kotlin.sequences.Sequence

fun a(collection: MutableCollection<Any?>, elements: Iterable<Any?>) {
    collection.addAll(elements)
}

fun b(collection: MutableCollection<Any?>, elements: Sequence<Any?>) {
    collection.addAll(elements)
}

fun c(collection: MutableCollection<Any?>, elements: Array<Any?>) {
    collection.addAll(elements)
}

fun d(vararg elements: Any?): ArrayList<Any?> {
    return arrayListOf(*elements)
}

@PublishedApi
internal fun e(iterable: Iterable<*>): Int = iterable.collectionSizeOrDefault(10)

fun f(iterable: Iterable<Any?>, element: Serializable?): Boolean = iterable.contains(element)

/**
 * A negative count throws IllegalArgumentException, and a count past the end gives an empty list.
 */
fun g(count: Int, list: List<Any?>): List<Any?> = list.drop(count)

fun h(list: List<Any?>, builder: StringBuilder, separator: String): Appendable = list.joinTo(builder, separator)

// Each set bit of defaultsMask makes the matching joinToString parameter
// (separator, prefix, postfix, limit, truncated, transform) take its default value.
fun i(
    iterable: Iterable<Any?>,
    separator: String?,
    prefix: String?,
    postfix: String?,
    transform: ((Any?) -> CharSequence)?,
    defaultsMask: Int
): String {
    // A set bit 5 drops transform and joins each element's default text; a clear bit 5 applies
    // transform.
    fun isDefault(index: Int) = (defaultsMask and (1 shl index)) != 0
    return iterable.joinToString(
        separator = if (isDefault(0)) ", " else separator!!,
        prefix = if (isDefault(1)) "" else prefix!!,
        postfix = if (isDefault(2)) "" else postfix!!,
        limit = if (isDefault(3)) -1 else 0,
        truncated = if (isDefault(4)) "..." else throw NullPointerException(),
        transform = if (isDefault(5)) null else transform
    )
}

@SinceKotlin("1.4")
fun <T : Comparable<T>> j(list: ArrayList<T>): T? = list.minOrNull()

fun k(collection: Collection<Any?>, list: List<Any?>): List<Any?> = collection.plus(list)

@SinceKotlin("1.4")
fun l(list: ArrayList<Any?>) {
    list.removeLastOrNull()
}

fun m(set: MutableSet<Any?>, predicate: (Any?) -> Boolean) {
    // Keeps only the elements for which predicate is true, removing the rest in place.
    set.retainAll(predicate)
}

@SinceKotlin("1.2")
fun <T> n(list: ArrayList<T>): List<T> = list.shuffled()

/**
 * Throws when the collection is empty or holds more than one element.
 */
fun o(collection: Collection<Any?>): Any? = collection.single()

fun <T : Comparable<T>> p(list: List<T>): List<T> = list.sorted()

fun <T> q(list: List<T>, comparator: Comparator<in T>): List<T> = list.sortedWith(comparator)

fun r(count: Int, list: List<Any?>): List<Any?> = list.take(count)

fun s(list: ArrayList<Byte>): ByteArray = list.toByteArray()

fun t(list: ArrayList<Int>): IntArray = list.toIntArray()

fun u(list: List<Long>): LongArray = list.toLongArray()

@SinceKotlin("1.2")
fun <T> v(list: List<T>): List<List<T>> = list.windowed(20, 20, true)

/**
 * second comes first in the parameters; pairing stops at the shorter list, so 3 and 5 elements
 * give 3 pairs.
 */
fun <T, R> w(second: ArrayList<R>, first: List<T>): List<Pair<T, R>> = first.zip(second)
