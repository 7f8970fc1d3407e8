/*
 * Keeps one untyped value plus an integer type tag, and serves many unrelated callback, parser and
 * builder interfaces by casting that value to whatever each method needs. The int-only constructor
 * picks the object stored in value from the tag. For example, 4 gives an XML pull parser factory,
 * 21 a state flow, and any unlisted tag a TreeMap. So each instance works only with the methods
 * matching its tag. Several groups mutate value in place across calls: setString/build,
 * mergeChange, produce and updateState. toString also switches on the tag.
 */
package app.core

import android.net.Uri
import android.text.TextUtils
import android.util.Base64
import android.util.JsonWriter
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.internal.ads.zzapf
import com.google.android.gms.internal.ads.zzapk
import com.google.android.gms.internal.ads.zzbbp
import com.google.android.gms.internal.ads.zzbby
import com.google.android.gms.internal.ads.zzbza
import com.google.android.gms.internal.ads.zzbzf
import com.google.android.gms.internal.ads.zzdde
import com.google.android.gms.internal.ads.zzfru
import com.google.android.gms.internal.ads.zzfrv
import com.google.android.gms.internal.ads.zzgay
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import org.xmlpull.v1.XmlPullParserFactory
import java.io.EOFException
import java.io.IOException
import java.io.InputStream
import java.util.ArrayList
import java.util.Collections
import java.util.ConcurrentModificationException
import java.util.HashMap
import java.util.TreeMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.MutableStateFlow

class TypedHolder(@JvmField var value: Any?, @JvmField val type: Int) : Holder, zzfrv, u2.ResponseParser, zzapf,
	p8.IndexRegistry, q6.JsonParams, r3.BoundsCallback, u2.LoadCallback, w.IndexedAnimations, zzgay<Any?>,
	z.FloatAnimator, ib.ClassFinder {

	/**
	 * value starts null, so the first setString call creates its map and takeInputStream returns
	 * null until value is assigned.
	 */
	constructor(type: Int, flag: Boolean) : this(null, type)

	/**
	 * Tag 26 selects the package-fragment branch of toString.
	 */
	constructor(packageFragment: vb.LazyPackageFragment) : this(packageFragment, 26)

	constructor(type: Int) : this(null, type) {

		// Each tag maps to one container. Any tag not listed, including 0, falls to the TreeMap
		// that mergeChange casts value to.
		this.value = when (type) {
			4 -> try {
				XmlPullParserFactory.newInstance()
			} catch (e: XmlPullParserException) {
				// The checked parser exception is wrapped so the constructor does not declare it.
				throw RuntimeException("Couldn't create XmlPullParserFactory instance", e)
			}

			6 -> I9.ParentIndex(2)
			8 -> t.LongSparseMap(null)
			// The initializer is only wrapped here and runs on the first getAmplitudeData call,
			// not during construction.
			11 -> lazy(r4.DataInitializer.INSTANCE)
			13 -> CopyOnWriteArrayList<Any?>()
			17 -> ArrayList<Any?>()
			// Starting in InitialState lets the first updateState call accept any incoming state.
			21 -> MutableStateFlow<Any?>(w1.InitialState)
			24 -> U1.ByteScanner(10)

			else -> {
				TreeMap<Any?, Any?>()
			}
		}
	}

	/**
	 * Builds one row of arcs per consecutive pair of times, so times.size 4 gives 3 rows.
	 */
	constructor(modes: IntArray, times: FloatArray, points: Array<FloatArray>) : this(null, 19) {

		// With times of size 1 there are zero rows; an empty times array makes len -1 and
		// arrayOfNulls throws.
		val len: Int = times.size - 1
		val rows: Array<Array<w.ArcSegment?>?> = arrayOfNulls(len)
		// Last mode chosen by 1, 2 or 3; mode 3 alternates between 1 and 2
		var lastMode = 1

		// mode is declared outside the loop, so a row keeps the previous row's mode, and the first
		// row defaults to 1.
		var mode = 1

		// A mode value other than 0 to 5 keeps the mode of the previous row.
		for (i in 0 until len) {
			when (modes[i]) {
				0 -> mode = 3
				1 -> {
					lastMode = 1
					mode = lastMode
				}
				2 -> {
					lastMode = 2
					mode = lastMode
				}
				3 -> {
					// Repeated 3s give modes 2, 1, 2, … unless a 1 or 2 came first.
					lastMode = if (lastMode != 1) 1 else 2
					mode = lastMode
				}
				4 -> mode = 4
				5 -> mode = 5
			}
			val row = points[i]
			val pairCount = row.size / 2
			// Each segment takes an (x, y) pair from row i and the same pair from row i + 1. A row
			// of 4 values gives segments at offsets 0 and 2.
			val segmentCount = pairCount + row.size % 2
			val segments: Array<w.ArcSegment?> = arrayOfNulls(segmentCount)
			for (j in 0 until segmentCount) {
				val offset: Int = j * 2
				segments[j] = w.ArcSegment(mode, times[i], times[i + 1],
					points[i][offset],
					points[i][offset + 1], points[i + 1][offset],
					points[i + 1][offset + 1]
				)
			}
			rows[i] = segments
		}
		this.value = rows

	}

	/**
	 * Builds a binary class name: relative name Outer.Inner becomes Outer$Inner, prefixed by the
	 * package unless it is root, so package a.b gives a.b.Outer$Inner. Returns null when loading
	 * fails or the factory yields no Kotlin class.
	 */
	fun findKotlinClass(classId: Gb.ClassIdentifier): o6.ClassLookupResult? {
		val relativeName = classId.relativeName().asString().replace('.', '$')
		val className = if (!classId.packageName().isRoot()) {
			classId.packageName().toString() + "." + relativeName
		} else {
			relativeName
		}
		val loadedClass = Va.ClassLoaders.tryLoadClass(value as ClassLoader?, className)
		if (loadedClass != null) {
			val kotlinClass = X6.KotlinClassFactory.create(loadedClass)
			if (kotlinClass != null) {
				return o6.ClassLookupResult(kotlinClass)
			}
		}
		return null
	}

	/**
	 * Appends under key into a lazily created map. Each key gets a list builder of expected size 4
	 * on first use, and later values for the same key go into that builder.
	 */
	fun setString(key: String?, value: String?) {
		v7.Checks.checkEntryNotNull(key, value)
		var map = this.value as v7.CompactMap<Any?, Any?>?
		if (map == null) {
			map = v7.CompactMap.create()
			this.value = map
		}
		var builder = map.get(key) as v7.CollectionBuilder?
		if (builder == null) {
			v7.Checks.checkNonnegative(4, "expectedSize")
			builder = v7.ListBuilder(4)
			map.put(key, builder)
		}
		builder.add(value)
	}

	/**
	 * Returns the shared empty multimap when nothing was added. Otherwise each builder becomes a
	 * list and totalSize sums their lengths, so key a with 2 values and b with 1 gives 3.
	 */
	fun build(): v7.ListMultimap {
		val map = value as v7.CompactMap<Any?, Any?>? ?: return v7.EmptyMultimap.INSTANCE
		val entries = map.entries
		if (entries.isEmpty()) {
			return v7.EmptyMultimap.INSTANCE
		}
		val builder = A9.MapAssembler(entries.map.size, 23)
		var totalSize = 0
		for (entry in entries) {
			val key = entry.key
			val list = (entry.value as v7.ListBuilder).build()
			builder.put(key, list)
			totalSize += list.length
		}
		return v7.ListMultimap(builder.build(), totalSize)
	}

	/**
	 * Hands the stream out once: value is cleared, so the holder stops referencing it and a second
	 * call returns null.
	 */
	fun takeInputStream(): InputStream? {
		val stream = value as InputStream?
		value = null
		return stream
	}

	/**
	 * With a payload the call switches to GET and appends the encoded payload as a query string
	 * after the method path. The stream is started while holding the transport lock.
	 */
	fun sendWithQuery(headers: ta.Headers?, payload: ByteArray?) {
		Da.Tracing.begin()
		try {
			val stream = value as wa.ClientStream
			var path = "/" + stream.method.fullName
			if (payload != null) {
				stream.useGet = true
				path += "?" + w7.TextEncoding.instance.encode(payload)
			}
			synchronized(stream.transportState.lock) {
				wa.TransportState.startStream(stream.transportState, headers, path)
			}
		} catch (e: Throwable) {
			// A throwable from the tracing call here is attached as suppressed so the original
			// error is the one rethrown.
			try {
				Da.Tracing.impl.javaClass
			} catch (suppressed: Throwable) {
				e.addSuppressed(suppressed)
			}
			throw e
		}
		Da.Tracing.impl.javaClass
	}

	override fun onLoadCompleted(loadable: u2.LoadTask?, elapsedRealtimeMs: Long, loadDurationMs: Long, released: Boolean) {

	}

	/**
	 * Passes the error to the clock source and never asks the loader to retry.
	 */
	override fun onLoadError(
		loadable: u2.LoadTask?,
		elapsedRealtimeMs: Long,
		loadDurationMs: Long,
		error: IOException?,
		errorCount: Int
	): Z5.RetryAction? {
		(value as d2.ClockSync).source.onResolutionError(error)
		return u2.LoadRunner.DONT_RETRY
	}

	override fun retryIfReady(loadable: u2.LoadTask?, elapsedRealtimeMs: Long, loadDurationMs: Long) {
		val clockSync = value as d2.ClockSync
		// The initialized flag is read under the shared lock. If it is not set, the source gets an
		// IOException wrapping ConcurrentModificationException instead of onResolved.
		val initialized = synchronized(v2.NetworkTime.LOCK) { v2.NetworkTime.initialized }
		if (!initialized) {
			val e = IOException(ConcurrentModificationException())
			clockSync.source.onResolutionError(e)
			return
		}
		clockSync.onResolved()
	}

	/**
	 * Returns a copy of the parent set so callers cannot change the index; an unknown id yields an
	 * empty list.
	 */
	override fun getValues(id: String?): List<*> {
		val set = (value as I9.ParentIndex).parents.get(id)
		if (set != null) {
			return ArrayList(set)
		}
		return Collections.EMPTY_LIST
	}

	override fun getMatchingKeys(target: n8.QueryTarget?): List<*>? {
		return null
	}

	override fun getItems(): Collection<*> {
		return Collections.EMPTY_LIST
	}

	override fun onChanged(target: n8.QueryTarget?) {

	}

	override fun getTag(): String? {
		return null
	}

	override fun getChangeType(target: n8.QueryTarget?): q8.ReadOffset {
		return q8.ReadOffset.DEFAULT
	}

	override fun onLoadStarted() {

	}

	override fun getViewType(target: n8.QueryTarget?): Int {
		return 1
	}

	override fun onFieldChanged(name: String?, offset: q8.ReadOffset?) {

	}

	override fun onDeleted(index: q8.IndexDefinition?) {

	}

	override fun addItem(path: q8.DocumentPath?) {
		(value as I9.ParentIndex).add(path)
	}

	override fun onInserted(index: q8.IndexDefinition?) {

	}

	override fun getStatus(key: String?): q8.ReadOffset {
		return q8.ReadOffset.DEFAULT
	}

	override fun start() {

	}

	override fun onSubscribe(documents: b8.SortedEntries?) {
	}

	override fun zza(error: zzapk) {
		(value as zzbzf).zzd(error)
	}

	override fun zzb(result: Any?) {
		(value as zzdde).zza(result as w6.AdPayload?)
	}

	override fun zza(error: Throwable) {
		(value as zzdde).zzb(error.message)
	}

	/**
	 * The session id is taken from the event only when it is non-empty and the config flag is off.
	 * Then the event code picks the callback posted to the executor. 8157 clears host state
	 * without dispatch, 8160 to 8162 pass the code as "error", and other codes are ignored.
	 */
	override fun zza(event: zzfru) {
		val host = value as D.OverlayHost
		if (!TextUtils.isEmpty(event.zzb())) {
			val flag: zzbbp = zzbby.zzlx
			if (!(m6.ClientConfig.instance.flags.zzb(flag) as Boolean)) {
				host.sessionId = event.zzb()
			}
		}
		when (event.zza()) {
			8152 -> {
				val map = HashMap<String, String>()
				zzbza.zzf.execute(A9.DispatchTask(21, host, "onLMDOverlayOpened", map, false))
			}

			8153 -> {
				val map = HashMap<String, String>()
				zzbza.zzf.execute(A9.DispatchTask(21, host, "onLMDOverlayClicked", map, false))
			}

			8155 -> {
				val map = HashMap<String, String>()
				zzbza.zzf.execute(A9.DispatchTask(21, host, "onLMDOverlayClose", map, false))
			}

			8157 -> {
				host.sessionId = null
				host.overlay = null
				host.shown = false
			}

			8160, 8161, 8162 -> {
				val map = HashMap<String, String>()
				map.put("error", event.zza().toString())
				zzbza.zzf.execute(A9.DispatchTask(21, host, "onLMDOverlayFailedToOpen", map, false))
			}

			else -> {
			}
		}
	}

	fun getState(): w1.SessionState {
		// Reads the current snapshot of the flow created for tag 21.
		return (value as MutableStateFlow<*>).value as w1.SessionState
	}

	/**
	 * Reading the lazy's value runs the tag 11 initializer on first access and reuses the result
	 * afterwards.
	 */
	fun getAmplitudeData(amplitude: h4.AnalyticsClient) = (value as Lazy<*>).value as s4.AmplitudeData

	override fun getChildAt(i: Int): View? {
		val layoutManager = value as r3.ItemLayoutManager
		return layoutManager.getChildAt(i)
	}

	override fun getCount(): Int {
		return (value as r3.ItemLayoutManager).getPaddingLeft()
	}

	override fun getRemainingSpace(): Int {
		val layoutManager = value as r3.ItemLayoutManager
		// Width minus right padding is the x coordinate where the content area ends.
		return layoutManager.width - layoutManager.getPaddingRight()
	}

	override fun getDecoratedRight(view: View): Int {
		val layoutParams = view.layoutParams as r3.ItemLayoutParams
		// Right edge plus decoration inset and margin. For example, right 200, inset 8 and margin
		// 4 give 212.
		return view.right + layoutParams.decorInsets.right + layoutParams.rightMargin
	}

	override fun getDecoratedLeft(view: View): Int {
		val layoutParams = view.layoutParams as r3.ItemLayoutParams
		// Left edge minus inset and margin. For example, left 100, inset 8 and margin 4 give 88.
		return view.left - layoutParams.decorInsets.left - layoutParams.leftMargin
	}

	override fun get(idx: Int): w.FloatSpec? {
		// The same spec is returned whatever index is passed.
		return value as w.FloatSpec?
	}

	override fun toString(): String {
		return when (type) {
			17 -> (value as ArrayList<*>).toString()
			26 -> {
				val fragment = value as vb.LazyPackageFragment
				// Appends the keys of the fragment's lazily computed binary class map after its
				// own text.
				fragment.toString() + ": " + fragment.binaryClasses.getValue(
					fragment,
					vb.LazyPackageFragment.PROPERTIES[0]
				).keys
			}

			else -> super.toString()
		}
	}

	@Throws(IOException::class)
	override fun parse(uri: Uri, input: X1.DataInput?): Any {
		return try {
			// A null encoding lets the parser detect it from the input. Parser errors become a
			// malformed ParseFailure, while IOExceptions propagate unchanged.
			val parser: XmlPullParser = (value as XmlPullParserFactory).newPullParser()
			parser.setInput(input, null)
			p2.ManifestParser(uri.toString()).parse(parser)
		} catch (e: XmlPullParserException) {
			throw R1.ParseFailure.malformed(null, e)
		}
	}

	@Throws(IOException::class)
	override fun writeParams(writer: JsonWriter) {
		writer.name("params").beginObject()
		val body = value as ByteArray
		val length = body.size
		val encoded = Base64.encodeToString(body, Base64.DEFAULT)
		// Bodies under 10000 bytes are written as Base64. Larger ones get only an MD5 digest of
		// the Base64 text, which is skipped if the digest is null. bodylength is always the raw
		// byte count, so 12000 bytes give bodydigest plus bodylength 12000.
		if (length < 10000) {
			writer.name("body").value(encoded)
		} else {
			val digest = q6.Digests.hash(encoded, "MD5")
			if (digest != null) {
				writer.name("bodydigest").value(digest)
			}
		}
		writer.name("bodylength").value(length.toLong())
		writer.endObject()
	}

	/**
	 * Peeks through consecutive ID3 tags at the start of the input, decoding only the first one
	 * and skipping the rest. An EOF while peeking a 10-byte header, or a missing marker, ends the
	 * loop.
	 */
	fun parseId3Header(input: y2.PeekableInput, framePredicate: M2.FramePredicate?): R1.MediaMetadata? {
		val scratch = value as U1.ByteScanner
		var metadata: R1.MediaMetadata? = null
		var peekedBytes = 0
		while (true) {
			try {
				input.peekFully(scratch.data, 0, 10, false)
			} catch (endOfInput: EOFException) {
				break
			}
			scratch.setPosition(0)
			// 4801587 is the "ID3" tag marker
			if (scratch.readUnsignedInt24() != 4801587) {
				break
			}
			// Skips the version and flags bytes so the synchsafe size comes next. The tag length
			// adds the 10 header bytes.
			scratch.skipBytes(3)
			val framesLength = scratch.readSynchSafeInt()
			val tagLength: Int = framesLength + 10
			if (metadata == null) {
				val tagData = ByteArray(tagLength)
				System.arraycopy(scratch.data, 0, tagData, 0, 10)
				input.peekFully(tagData, 10, framesLength, false)
				metadata = M2.TagDecoder(framePredicate).decode(tagLength, tagData)
			} else {
				input.advancePeekPosition(framesLength, false)
			}
			peekedBytes += tagLength
		}
		// The peek is reset and then advanced past every tag. For example, frames of 100 and 50
		// bytes leave the peek position at 170, so later peeks start after the metadata.
		input.peekPosition = 0
		input.advancePeekPosition(peekedBytes, false)
		return metadata
	}

	fun produce(batch: n8.PointerBatch, positionCalculator: y0.PositionCalculator): H5.PointerChangeBatch {
		val pointers = batch.pointers
		val changes = t.LongSparseMap(pointers.size)
		for (index in 0 until pointers.size) {
			val pointer = pointers.get(index)
			// Snapshots live in value across calls, keyed by pointer id. A pointer seen for the
			// first time reports its own uptime and position as previous, with previousDown false.
			val previousPointers = value as t.LongSparseMap
			val previous = previousPointers.get(pointer.id) as r0.PointerSnapshot?
			val previousUptime: Long
			val previousDown: Boolean
			val previousPosition: Long
			if (previous == null) {
				previousUptime = pointer.uptime
				previousPosition = pointer.position
				previousDown = false
			} else {
				// The stored screen position is converted to local coordinates with the current
				// calculator, so layout moves between events are reflected.
				previousPosition = positionCalculator.screenToLocal(previous.positionOnScreen)
				previousUptime = previous.uptime
				previousDown = previous.down
			}
			changes.put(
				pointer.id,
				r0.PointerChange(
					pointer.id, pointer.uptime, pointer.position, pointer.down, pointer.pressure,
					previousUptime, previousPosition, previousDown, pointer.type, pointer.historical,
					pointer.scrollDelta, pointer.originalEventPosition
				)
			)
			// Snapshots are kept only while the pointer is down. A release removes the entry, so
			// the next press starts fresh.
			if (pointer.down) {
				previousPointers.put(pointer.id, r0.PointerSnapshot(pointer.uptime, pointer.positionOnScreen, pointer.down))
			} else {
				previousPointers.remove(pointer.id)
			}
		}
		return H5.PointerChangeBatch(changes, batch)
	}

	override fun animateFloat(
		scope: y.ScrollTarget,
		initialValue: Float,
		targetValue: Float,
		onFrame: z.FrameCallback,
		continuation: Continuation<Any?>
	): Any? {
		// Runs a decay animation using the spec held in value.
		return z.Animations.animateDecay(
			scope, initialValue, w.AnimationStates.create(0.0f, targetValue),
			value as w.DecaySpec?, onFrame, continuation
		)
	}

	fun mergeChange(change: n8.ChangeEntry) {
		val document = change.document
		val key = document.key
		// Entries are kept per document key in a TreeMap, so they iterate in key order. Each new
		// change is merged with the earlier one for the same key.
		val changes = value as TreeMap<Any?, Any?>
		val prev = changes.get(key) as n8.ChangeEntry?
		if (prev == null) {
			changes.put(key, change)
			return
		}
		val added = n8.ChangeType.ADDED
		val metadata = n8.ChangeType.METADATA
		val prevChange = prev.type
		val curChange = change.type
		// A non-ADDED change replaces an earlier METADATA change outright.
		if (curChange != added && prevChange == metadata) {
			changes.put(key, change)
			return
		}
		val removed = n8.ChangeType.REMOVED
		// METADATA after anything but REMOVED keeps the earlier type with the newer document. For
		// example, ADDED then METADATA stays ADDED.
		if (curChange == metadata && prevChange != removed) {
			changes.put(key, n8.ChangeEntry(prevChange, document))
			return
		}
		val modified = n8.ChangeType.MODIFIED
		if (curChange == modified && prevChange == modified) {
			changes.put(key, n8.ChangeEntry(modified, document))
			return
		}
		// A document added and then modified is still reported as ADDED, carrying the latest
		// document.
		if (curChange == modified && prevChange == added) {
			changes.put(key, n8.ChangeEntry(added, document))
			return
		}
		// Added and then removed within the same batch cancels out, so the key is dropped.
		if (curChange == removed && prevChange == added) {
			changes.remove(key)
			return
		}
		if (curChange == removed && prevChange == modified) {
			// REMOVED after MODIFIED keeps the earlier document.
			changes.put(key, n8.ChangeEntry(removed, prev.document))
			return
		}
		// Only ADDED after REMOVED reaches past this check, and it becomes MODIFIED. Other pairs,
		// such as ADDED twice, fail.
		if (curChange != added || prevChange != removed) {
			throw q8.Assertions.fail("Unsupported combination of changes %s after %s", curChange, prevChange)
		}
		changes.put(key, n8.ChangeEntry(modified, document))
	}

	fun addParam(value: Any?, key: String?) {
		(this.value as ArrayList<String>).add(key + "=" + value)
	}

	fun removeChildAt(index: Int) {
		val recyclerView: RecyclerView = value as RecyclerView
		val view: View? = recyclerView.getChildAt(index)
		// Any running animation on the child is cleared before the view is removed.
		if (view != null) {
			RecyclerView.F(view)
			view.clearAnimation()
		}
		recyclerView.removeViewAt(index)
	}

	/**
	 * A compare-and-set loop: it reads the state, computes the next one, and retries if another
	 * thread changed it meanwhile. Idle and Initial accept any new state. Pending is replaced only
	 * by a strictly higher priority, so pending 2 ignores an incoming 2. Final never changes.
	 */
	fun updateState(newState: w1.SessionState) {
		var stateCell: MutableStateFlow<Any?>
		var current: Any?
		var next: Any?
		do {
			stateCell = value as MutableStateFlow<Any?>
			current = stateCell.value
			val currentState = current as w1.SessionState
			next = when (currentState) {
				is w1.IdleState, w1.InitialState -> newState
				is w1.PendingState -> if (newState.priority > currentState.priority) newState else currentState
				is w1.FinalState -> currentState
			}
		} while (!stateCell.compareAndSet(current, next))
	}

}
