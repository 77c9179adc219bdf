/*
 * Checks helpers in the kotlin.collections package only by their results on small inputs: what
 * lands in preset arrays, string forms, list and map results, and which exceptions certain
 * arguments raise.
 */
package kotlin.collections

import kotlinx.coroutines.flow.internal.UNINITIALIZED
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class HelpersTest {
    @Test
    fun arrays() {
        // The array starts as four zeros, so the assertion shows which slots the call wrote and
        // which it left alone.
        val ints = IntArray(4)
        a(intArrayOf(1, 2, 3), ints, 1, 0, 2)
        assertEquals(listOf(0, 1, 2, 0), ints.toList())
        assertThrows(IndexOutOfBoundsException::class.java) { a(intArrayOf(1), ints, 0, 0, 2) }
        val objects = arrayOfNulls<Any?>(3)
        c(arrayOf(7, 8), 1, objects, 0, 2)
        assertEquals(listOf(null, 7, 8), objects.toList())
        val bytes = ByteArray(2)
        e(byteArrayOf(5, 6, 7), bytes, 1, 3)
        assertEquals(listOf<Byte>(6, 7), bytes.toList())
        assertEquals("[1, 2]" to "[1,2]", k(byteArrayOf(1, 2)) to n(intArrayOf(1, 2)))
        assertEquals(listOf(emptyList<Any?>(), listOf(3)), listOf(g(arrayOf(1)), g(arrayOf(1, 2, 3))))
        // Here objects holds null, 7 and 8, and the next assertion expects all three slots to be
        // the UNINITIALIZED marker imported from kotlinx.coroutines.
        i(objects)
        assertEquals(List(3) { UNINITIALIZED }, objects.toList())
        assertEquals("<1, 2>", StringBuilder().also { j(arrayOf(1, 2), it, null) }.toString())
    }

    @Test
    fun collections() {
        assertEquals(listOf(1, "two"), d(1, "two"))
        // For 45 elements the expected group sizes are 20, 20 and 5.
        assertEquals(listOf(20, 20, 5), v((1..45).toList()).map { it.size })
        // The second list has a third element with no partner, so only two pairs are expected.
        assertEquals(listOf(1 to "x", 2 to "y"), w(arrayListOf("x", "y"), listOf(1, 2, 3)))
        assertThrows(IllegalArgumentException::class.java) { g(-1, listOf(1)) }
        assertThrows(IllegalArgumentException::class.java) { r(-1, listOf(1)) }
        assertThrows(IllegalArgumentException::class.java) { o(listOf(1, 2)) }
    }

    @Test
    fun maps() {
        assertThrows(NoSuchElementException::class.java) { a(linkedMapOf<String?, Int>("k" to 1), "absent") }
        // With a repeated key, the expected map keeps the later pair's value.
        assertEquals(mapOf("k" to 2), c(listOf("k" to 1, "k" to 2)))
    }

    @Test
    fun defaultsMask() {
        // Each function is called once with nulls and one final number, and once with explicit
        // values and another number; the last two calls pass values with numbers that are expected
        // to throw.
        val array = arrayOf<Any?>("a", "b")
        assertEquals("a, b", p(array, null, null, null, 31))
        assertEquals("(a/b)", p(array, "/", "(", ")", 24))
        assertEquals("a, b", i(array.toList(), null, null, null, null, 63))
        assertEquals("(A/B)", i(array.toList(), "/", "(", ")", { it.toString().uppercase() }, 24))
        assertThrows(NullPointerException::class.java) { p(array, "/", "(", ")", 8) }
        assertThrows(NullPointerException::class.java) { i(array.toList(), "/", "(", ")", null, 15) }
    }
}
