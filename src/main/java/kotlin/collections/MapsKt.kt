/*
 * Map wrappers: a throws NoSuchElementException for a missing key, while b and c build new maps.
 */
package kotlin.collections

@SinceKotlin("1.1")
fun <V> a(map: LinkedHashMap<String?, V>, key: String?): V = map.getValue(key)

fun <K, V> b(map: LinkedHashMap<K, V>, pair: Pair<K, V>): Map<K, V> = map.plus(pair)

fun <K, V> c(list: List<Pair<K, V>>): Map<K, V> = list.toMap()
