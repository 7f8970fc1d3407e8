package oc

object Symbols {
	/** The marker that stands for null. */
	val NULL: Any = object {
		override fun toString() = "NULL"
	}
}
