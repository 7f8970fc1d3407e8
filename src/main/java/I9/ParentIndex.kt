/*
 * Files each path's parent under its last segment, so rooms/a/messages adds rooms/a under
 * messages; a null path throws.
 */
package I9

import q8.DocumentPath

/** The parent paths of each collection id. */
class ParentIndex(type: Int) {
	val parents = HashMap<String, HashSet<DocumentPath>>()

	fun add(path: DocumentPath?) {
		parents.getOrPut(path!!.lastSegment) { HashSet() }.add(path.parent)
	}
}
