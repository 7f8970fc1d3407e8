/*
 * fail returns an AssertionError rather than throwing it; DocumentPath splits on slashes, so
 * rooms/a/messages ends in messages under rooms/a.
 */
package q8

object Assertions {
	fun fail(format: String, vararg args: Any?) = AssertionError(String.format(format, *args))
}

/** A slash-separated path of segments. */
data class DocumentPath(val path: String) {
	val segments get() = path.split('/')
	val lastSegment get() = segments.last()
	val parent get() = DocumentPath(segments.dropLast(1).joinToString("/"))
}

class IndexDefinition

enum class ReadOffset { DEFAULT }
