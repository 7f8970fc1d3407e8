/*
 * Checks TypedHolder's media and network jobs: manifest parsing with ParseFailure wrapping,
 * peeking consecutive ID3 tags, request params as JSON, a call with its payload in the path, and
 * network-time load outcomes.
 */
package app.core

import android.net.Uri
import android.util.JsonWriter
import org.json.JSONObject
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.xmlpull.v1.XmlPullParserException
import wa.ClientStream
import wa.MethodDescriptor
import java.io.IOException
import java.io.StringWriter

@RunWith(RobolectricTestRunner::class)
class MediaJobsTest {
	private fun parse(xml: String) = TypedHolder(4).parse(Uri.parse("http://host/m"), X1.DataInput(xml.byteInputStream()))

	@Test
	fun parsesManifest() {
		val manifest = parse("<m version='2'><s id='a'/><s id='b'><x/></s></m>") as p2.ParsedManifest
		assertEquals("http://host/m", manifest.baseUri)
		assertEquals(mapOf("version" to "2"), manifest.attributes)
		assertEquals(listOf(mapOf("id" to "a"), mapOf("id" to "b")), manifest.streams)
		// The unclosed s element makes the parser throw, and the failure arrives as a ParseFailure
		// caused by that exception.
		val failure = assertThrows(R1.ParseFailure::class.java) { parse("<m><s></m>") }
		assertTrue(failure.cause is XmlPullParserException)
	}

	/**
	 * A frame is a four-byte id, size bytes 0,0,0,n, two flag bytes, then the content; n stays
	 * under 128, so both size encodings agree.
	 */
	private fun frame(id: String, vararg content: Byte) = id.toByteArray() + byteArrayOf(0, 0, 0, content.size.toByte(), 0, 0) + content

	/**
	 * A 10-byte ID3 header for version 4 with no flags, whose last size byte is the length of the
	 * frames.
	 */
	private fun tag(frames: ByteArray) = "ID3".toByteArray() + byteArrayOf(4, 0, 0, 0, 0, 0, frames.size.toByte()) + frames

	@Test
	fun peeksId3Tags() {
		val first = tag(frame("TIT2", 3, 'S'.code.toByte(), 0) + frame("PRIV", 1) + frame("TXXX", 0, 'x'.code.toByte()))
		val second = tag(frame("TALB", 0))
		val input = y2.PeekableInput(first + second + ByteArray(20))
		val metadata = TypedHolder(24).parseId3Header(input) { it != "TXXX" }!!
		// Only the first tag's frames that pass the predicate come back, TIT2 and PRIV, yet the
		// peek stops just after the second tag.
		assertEquals(listOf("TIT2", "PRIV"), metadata.entries.map { it.first })
		// TIT2 holds 3,'S',0, which decodes as UTF-8 with the trailing NUL dropped.
		assertEquals("S", metadata.entries[0].second)
		assertEquals(first.size + second.size, input.peekPosition)
		val audio = y2.PeekableInput(ByteArray(20))
		assertNull(TypedHolder(24).parseId3Header(audio, null))
		// Bytes with no ID3 header give null and leave the peek position at 0.
		assertEquals(0, audio.peekPosition)
	}

	private fun params(body: ByteArray): JSONObject {
		val out = StringWriter()
		JsonWriter(out).apply { beginObject(); TypedHolder(body, 0).writeParams(this); endObject(); close() }
		return JSONObject(out.toString()).getJSONObject("params")
	}

	@Test
	fun writesRequestParams() {
		assertEquals("""{"body":"AQID\n","bodylength":3}""", params(byteArrayOf(1, 2, 3)).toString())
		// Three bytes go in as Base64 with a trailing newline, while 10000 bytes go in as a
		// 32-digit hex digest instead; each comes with its length.
		assertEquals("""{"bodydigest":"f5a229d12b3f4bd0a283da7c2c07aace","bodylength":10000}""", params(ByteArray(10000)).toString())
	}

	@Test
	fun startsCall() {
		val headers = ta.Headers()
		val query = ClientStream(MethodDescriptor("pkg.S/Call"))
		TypedHolder(query, 0).sendWithQuery(headers, byteArrayOf(1, 2))
		// A payload goes Base64-encoded after ? in the path and switches the call to GET; with no
		// payload, the path is / plus the method name.
		assertEquals("/pkg.S/Call?AQI=", query.transportState.path)
		assertTrue(query.useGet)
		assertSame(headers, query.transportState.headers)
		val plain = ClientStream(MethodDescriptor("pkg.S/Call"))
		TypedHolder(plain, 0).sendWithQuery(headers, null)
		assertEquals("/pkg.S/Call", plain.transportState.path)
		assertFalse(plain.useGet)
	}

	@Test
	fun reportsNetworkTime() {
		val told = ArrayList<Any?>()
		val holder = TypedHolder(d2.ClockSync(object : d2.ClockSync.Source {
			override fun onResolutionError(error: IOException?) { told.add(error) }
			override fun onResolved() { told.add("resolved") }
		}), 0)
		val error = IOException()
		// A load error is passed to the source and is never retried.
		assertSame(u2.LoadRunner.DONT_RETRY, holder.onLoadError(null, 0, 0, error, 1))
		// Uninitialised network time reports an error caused by ConcurrentModificationException,
		// and initialised time reports resolved; the global flag stays true afterwards.
		for (initialized in listOf(false, true)) {
			v2.NetworkTime.initialized = initialized
			holder.retryIfReady(null, 0, 0)
		}
		assertSame(error, told[0])
		assertTrue((told[1] as IOException).cause is ConcurrentModificationException)
		assertEquals("resolved", told[2])
	}
}
