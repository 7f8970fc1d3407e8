/*
 * Exercises TypedHolder's data jobs, each chosen by its constructor's arguments. They run from
 * multimaps and merged document changes to class lookup, arc segments and one-shot stream
 * hand-off. Outer.Inner is a nested class to look up by its dotted name.
 */
package app.core

import Gb.ClassIdentifier
import Gb.Name
import n8.ChangeEntry
import n8.ChangeType.*
import n8.Document
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import q8.DocumentPath
import w1.*
import java.io.ByteArrayInputStream
import java.util.TreeMap

@RunWith(RobolectricTestRunner::class)
class DataJobsTest {
	class Outer {
		class Inner
	}

	@Test
	fun buildsListMultimap() {
		val holder = TypedHolder(0, false)
		// With nothing added, build returns the shared empty multimap.
		assertSame(v7.EmptyMultimap.INSTANCE, holder.build())
		holder.setString("b", "1")
		holder.setString("a", "2")
		holder.setString("b", "3")
		val multimap = holder.build()
		// Keys keep first-insertion order and repeated keys gather values, so b holds 1 and 3, and
		// size counts all three.
		assertEquals(listOf("b", "a"), multimap.map.keys.toList())
		assertEquals(listOf("1", "3"), multimap.map["b"])
		assertEquals(3, multimap.size)
		assertThrows(NullPointerException::class.java) { holder.setString(null, "v") }
		assertThrows(NullPointerException::class.java) { holder.setString("k", null) }
	}

	@Test
	fun mergesDocumentChanges() {
		val holder = TypedHolder(0)
		val pairs = mapOf("a" to listOf(ADDED, MODIFIED), "b" to listOf(ADDED, REMOVED), "c" to listOf(REMOVED, ADDED),
			"d" to listOf(METADATA, REMOVED), "e" to listOf(ADDED, METADATA))
		for ((key, types) in pairs) types.forEach { holder.mergeChange(ChangeEntry(it, Document(key))) }
		val modified = Document("f")
		holder.mergeChange(ChangeEntry(MODIFIED, modified))
		holder.mergeChange(ChangeEntry(REMOVED, Document("f")))
		val changes = (holder.value as TreeMap<*, *>).mapValues { it.value as ChangeEntry }
		// ADDED then MODIFIED stays ADDED, ADDED then REMOVED drops b, REMOVED then ADDED becomes
		// MODIFIED, METADATA then REMOVED becomes REMOVED, and ADDED then METADATA stays ADDED.
		assertEquals(mapOf("a" to ADDED, "c" to MODIFIED, "d" to REMOVED, "e" to ADDED, "f" to REMOVED), changes.mapValues { it.value.type })
		// MODIFIED then REMOVED becomes REMOVED but keeps the first entry's document.
		assertSame(modified, changes["f"]!!.document)
		// ADDED on a key that is already ADDED throws AssertionError.
		assertThrows(AssertionError::class.java) { holder.mergeChange(ChangeEntry(ADDED, Document("a"))) }
	}

	@Test
	fun indexesCollectionParents() {
		val holder = TypedHolder(6)
		holder.addItem(DocumentPath("rooms/a/messages"))
		holder.addItem(DocumentPath("rooms/b/messages"))
		// Both parents are filed under messages, and an id never added gives an empty list.
		assertEquals(setOf(DocumentPath("rooms/a"), DocumentPath("rooms/b")), holder.getValues("messages").toSet())
		assertEquals(emptyList<Any>(), holder.getValues("users"))
	}

	@Test
	fun createsAnalyticsDataOnce() {
		val holder = TypedHolder(11)
		val client = h4.AnalyticsClient()
		// Repeated calls for one client give the same instance.
		assertSame(holder.getAmplitudeData(client), holder.getAmplitudeData(client))
	}

	@Test
	fun updatesSessionState() {
		val holder = TypedHolder(21)
		assertSame(InitialState, holder.getState())
		val pending = PendingState(2)
		for (state in listOf(IdleState(), pending, PendingState(1))) holder.updateState(state)
		assertSame(pending, holder.getState())
		val final = FinalState()
		for (state in listOf(PendingState(3), final, IdleState())) holder.updateState(state)
		// A lower priority never displaces a higher one: PendingState(1) leaves PendingState(2) in
		// place, and IdleState leaves FinalState.
		assertSame(final, holder.getState())
	}

	@Test
	fun findsKotlinClasses() {
		val holder = TypedHolder(javaClass.classLoader, 0)
		fun find(packageName: String, name: String) = holder.findKotlinClass(ClassIdentifier(Name(packageName), Name(name)))?.kotlinClass?.klass
		// Classes with Kotlin metadata are found, nested ones by a dotted relative name;
		// java.lang.String lacks metadata and Missing does not exist, so both give null.
		assertSame(Pair::class.java, find("kotlin", "Pair"))
		assertSame(Outer.Inner::class.java, find("app.core", "DataJobsTest.Outer.Inner"))
		assertNull(find("java.lang", "String"))
		assertNull(find("", "Missing"))
	}

	@Test
	fun describesPackageFragment() {
		val fragment = vb.LazyPackageFragment("a.b", lazy { mapOf("a.b.C" to null) })
		// The lazily found class names follow the fragment's own text.
		assertEquals("package fragment a.b: [a.b.C]", TypedHolder(fragment).toString())
	}

	@Test
	fun describesParams() {
		val holder = TypedHolder(17)
		holder.addParam("v", "k")
		holder.addParam(2, "k2")
		// Params print as key=value in insertion order, whatever the value's type.
		assertEquals("[k=v, k2=2]", holder.toString())
	}

	@Test
	fun buildsArcSegments() {
		val to = Array(4) { floatArrayOf(it * 10f, it * 10f + 1) }
		val rows = TypedHolder(intArrayOf(2, 3, 3), floatArrayOf(0f, 1f, 2f, 3f), to).value as Array<Array<w.ArcSegment>>
		// Modes 2, 3, 3 come out as 2, 1, 2, with one segment per row.
		assertEquals(listOf(2, 1, 2), rows.map { it.single().mode })
		val segment = rows[1][0]
		// The middle row spans times 1 to 2, from to[1] = (10, 11) to to[2] = (20, 21).
		assertEquals(listOf(1f, 2f, 10f, 11f, 20f, 21f), with(segment) { listOf(time1, time2, x1, y1, x2, y2) })
	}

	@Test
	fun handsInputStreamOverOnce() {
		val stream = ByteArrayInputStream(ByteArray(1))
		val holder = TypedHolder(stream, 0)
		assertSame(stream, holder.takeInputStream())
		// The first take hands the stream over and clears it, so the next take gives null.
		assertNull(holder.takeInputStream())
	}

	@Test
	fun givesSameSpecForEachIndex() {
		val spec = w.FloatSpec()
		val holder = TypedHolder(spec, 0)
		assertSame(spec, holder.get(0))
		// Every index, here 0 and 7, yields the one spec given.
		assertSame(spec, holder.get(7))
	}
}
