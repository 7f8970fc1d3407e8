package a

object Lazies {
	fun create(initializer: () -> Any?): Fa.LazyValue = lazy(initializer)
}
