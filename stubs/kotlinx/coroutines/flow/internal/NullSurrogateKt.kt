// Stand-in for kotlinx.coroutines' internal null marker: the one object that stands for null.
package kotlinx.coroutines.flow.internal

object NullSurrogateKt {
    val b: Any = Any()
}
