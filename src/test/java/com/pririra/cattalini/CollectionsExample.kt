package com.pririra.cattalini

// Calls a few of the kotlin.collections helpers on small values and prints what they give.
fun main() {
    val target = IntArray(5)
    a(intArrayOf(1, 2, 3), target, 1, 0, 3)
    println("arrays: copy ${n(target)}, bytes ${k(byteArrayOf(1, 2))}, drop ${g(arrayOf(1, 2, 3))}, join ${p(arrayOf("a", "b"), "/", "(", ")", 24)}")
    println("collections: d ${d(1, "two")}, chunks ${v((1..45).toList()).map { it.size }}, zip ${w(arrayListOf("x", "y"), listOf(1, 2, 3))}, sorted ${p(listOf(3, 1, 2))}")
    println("maps: getValue ${a(linkedMapOf<String?, Int>("k" to 1), "k")}, toMap ${c(listOf("k" to 1, "k" to 2))}")
}
