/*
 * Pairs changes keyed by pointer id with the pointer batch.
 */
package H5

class PointerChangeBatch(val changes: t.LongSparseMap, val batch: n8.PointerBatch)
