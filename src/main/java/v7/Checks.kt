/*
 * Entry and count checks, plus small collections: an ordered map with a live entry view, a list
 * builder, a read-only list, and a multimap with a shared empty instance.
 */
package v7

object Checks {
	/**
	 * Checks the key first, so an entry with both null reports the key.
	 */
	fun checkEntryNotNull(key: Any?, value: Any?) {
		if (key == null) throw NullPointerException("null key in entry: null=$value")
		if (value == null) throw NullPointerException("null value in entry: $key=null")
	}

	fun checkNonnegative(value: Int, name: String) {
		if (value < 0) throw IllegalArgumentException("$name cannot be negative but was: $value")
	}
}

/** An insertion-ordered map. */
class CompactMap<K, V> private constructor() {
	private val backing = LinkedHashMap<K, V>()
	/**
	 * Reads the backing map live, so its size and iteration follow later puts.
	 */
	val entries = EntrySetView(backing)

	fun get(key: K): V? = backing[key]

	fun put(key: K, value: V) {
		backing[key] = value
	}

	companion object {
		fun <K, V> create() = CompactMap<K, V>()
	}
}

/** The entries of a map, as a set. */
class EntrySetView(val map: Map<*, *>) : AbstractSet<Map.Entry<*, *>>() {
	override val size get() = map.size

	override fun iterator() = map.entries.iterator()
}

interface CollectionBuilder {
	fun add(value: Any?)
}

class ListBuilder(expectedSize: Int) : CollectionBuilder {
	private val items = ArrayList<Any?>(expectedSize)

	override fun add(value: Any?) {
		items.add(value)
	}

	/**
	 * Copies the items, so adds after build leave the returned list unchanged.
	 */
	fun build() = FrozenList(items.toList())
}

/** A read-only list. */
class FrozenList(private val items: List<Any?>) : AbstractList<Any?>() {
	val length get() = items.size
	override val size get() = items.size

	override fun get(index: Int) = items[index]
}

/** Lists of values by key, with the count of all values. */
open class ListMultimap(val map: Map<Any?, Any?>, val size: Int)

/**
 * The private constructor leaves INSTANCE as the only empty multimap.
 */
class EmptyMultimap private constructor() : ListMultimap(emptyMap(), 0) {
	companion object {
		@JvmField
		val INSTANCE = EmptyMultimap()
	}
}
