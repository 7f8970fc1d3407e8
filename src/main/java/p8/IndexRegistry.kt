/*
 * An index contract over collection paths, query targets and index definitions, with callbacks for
 * changes, deletions, insertions and subscriptions.
 */
package p8

import n8.QueryTarget
import q8.DocumentPath
import q8.IndexDefinition
import q8.ReadOffset

interface IndexRegistry {
	/**
	 * In the tests, after addItem(rooms/a/messages), getValues("messages") holds rooms/a, and an
	 * unknown id gives an empty list.
	 */
	fun getValues(id: String?): List<*>
	fun getMatchingKeys(target: QueryTarget?): List<*>?
	fun getItems(): Collection<*>
	fun onChanged(target: QueryTarget?)
	fun getTag(): String?
	fun getChangeType(target: QueryTarget?): ReadOffset
	fun onLoadStarted()
	fun getViewType(target: QueryTarget?): Int
	fun onFieldChanged(name: String?, offset: ReadOffset?)
	fun onDeleted(index: IndexDefinition?)
	fun addItem(path: DocumentPath?)
	fun onInserted(index: IndexDefinition?)
	fun getStatus(key: String?): ReadOffset
	fun start()
	fun onSubscribe(documents: b8.SortedEntries?)
}
