/*
 * Change kinds and entries, documents by key, query targets and pointer batches.
 */
package n8

enum class ChangeType { ADDED, REMOVED, MODIFIED, METADATA }

class ChangeEntry(val type: ChangeType, val document: Document)

class Document(val key: String)

class QueryTarget

class PointerBatch(val pointers: List<r0.PointerData>)
