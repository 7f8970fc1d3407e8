package t

/** A map keyed by long ids; a null capacity takes the default. */
class LongSparseMap(capacity: Int?) : HashMap<Long, Any?>(capacity ?: 16)
