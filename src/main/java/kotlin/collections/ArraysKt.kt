/*
 * Thin wrappers that each forward to one Kotlin standard-library array call (copyInto, drop, fill,
 * joinTo or joinToString), with some arguments fixed.
 */
package kotlin.collections

import java.io.IOException
import kotlinx.coroutines.flow.internal.UNINITIALIZED

@SinceKotlin("1.3")
fun a(source: IntArray, destination: IntArray, destinationOffset: Int, startIndex: Int, endIndex: Int) {
    source.copyInto(destination, destinationOffset, startIndex, endIndex)
}

@SinceKotlin("1.3")
fun b(source: LongArray, destination: LongArray, destinationOffset: Int, startIndex: Int, endIndex: Int) {
    source.copyInto(destination, destinationOffset, startIndex, endIndex)
}

/**
 * Unlike its neighbours, this takes destinationOffset before destination in the parameter list.
 */
@SinceKotlin("1.3")
fun c(source: Array<Any?>, destinationOffset: Int, destination: Array<Any?>, startIndex: Int, endIndex: Int) {
    source.copyInto(destination, destinationOffset, startIndex, endIndex)
}

@SinceKotlin("1.3")
fun d(source: ShortArray, destination: ShortArray, destinationOffset: Int, startIndex: Int, endIndex: Int) {
    source.copyInto(destination, destinationOffset, startIndex, endIndex)
}

fun e(source: ByteArray, destination: ByteArray, startIndex: Int, endIndex: Int) {
    source.copyInto(destination, startIndex = startIndex, endIndex = endIndex)
}

fun f(source: Array<Any?>, destination: Array<Any?>) {
    source.copyInto(destination)
}

/**
 * Returns a new list without the first two elements: five elements give the last three, and fewer
 * than two give an empty list.
 */
fun g(array: Array<Any?>): List<Any?> = array.drop(2)

fun h(array: IntArray) {
    array.fill(-1)
}

fun i(array: Array<Any?>) {
    // Every slot is set to the coroutines UNINITIALIZED marker object.
    array.fill(UNINITIALIZED)
}

fun j(array: Array<Any?>, builder: StringBuilder, transform: ((Any?) -> CharSequence)?) {
    // Uses the default ", " separator, so an array of 1 and 2 appends <1, 2> to builder.
    array.joinTo(builder, prefix = "<", postfix = ">", transform = transform)
}

/**
 * The separator here is ", ", while the other array printers use "," with no space: 1 and 2 give
 * [1, 2] here but [1,2] below.
 */
fun k(array: ByteArray): String = array.joinToString(", ", "[", "]")

/**
 * The IOException declaration only shapes the Java signature; joinToString declares no checked
 * exception.
 */
@Throws(IOException::class)
fun l(array: DoubleArray): String = array.joinToString(",", "[", "]")

@Throws(IOException::class)
fun m(array: FloatArray): String = array.joinToString(",", "[", "]")

@Throws(IOException::class)
fun n(array: IntArray): String = array.joinToString(",", "[", "]")

@Throws(IOException::class)
fun o(array: LongArray): String = array.joinToString(",", "[", "]")

// Each set bit of defaultsMask makes the matching joinToString parameter
// (separator, prefix, postfix, limit, truncated, transform) take its default value.
fun p(array: Array<Any?>, separator: String?, prefix: String?, postfix: String?, defaultsMask: Int): String {
    // With defaultsMask 24 (bits 3 and 4 set), separator "-", prefix "(" and postfix ")", an array
    // of 1 and 2 gives (1-2). If bit 4 is clear, NullPointerException is thrown before any
    // joining.
    fun isDefault(index: Int) = (defaultsMask and (1 shl index)) != 0
    return array.joinToString(
        separator = if (isDefault(0)) ", " else separator!!,
        prefix = if (isDefault(1)) "" else prefix!!,
        postfix = if (isDefault(2)) "" else postfix!!,
        limit = if (isDefault(3)) -1 else 0,
        truncated = if (isDefault(4)) "..." else throw NullPointerException(),
        transform = null
    )
}

@Throws(IOException::class)
fun q(array: ShortArray): String = array.joinToString(",", "[", "]")
