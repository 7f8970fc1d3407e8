/*
 * Runs three TypedHolder jobs and prints their results: a multimap of string params, merged
 * document changes and a parsed streaming manifest.
 */
package app.core

import android.net.Uri

/** The library in use: a few jobs of TypedHolder, as the app's code calls them. */
fun main() {
	val params = TypedHolder(null, 0)
	params.setString("lang", "en")
	params.setString("tag", "news")
	// tag is set twice, so it keeps both news and sport, and the multimap counts three values.
	params.setString("tag", "sport")
	val multimap = params.build()
	println("multimap: ${multimap.map} (${multimap.size} values)")

	val changes = TypedHolder(0)
	// a stays ADDED, b's add and remove cancel so b is dropped, and c becomes MODIFIED.
	for ((type, key) in listOf(n8.ChangeType.ADDED to "a", n8.ChangeType.MODIFIED to "a", n8.ChangeType.ADDED to "b",
		n8.ChangeType.REMOVED to "b", n8.ChangeType.REMOVED to "c", n8.ChangeType.ADDED to "c")) {
		changes.mergeChange(n8.ChangeEntry(type, n8.Document(key)))
	}
	println("changes: ${(changes.value as Map<*, *>).mapValues { (it.value as n8.ChangeEntry).type }}")

	val xml = "<manifest duration='60'><stream type='video' bitrate='800'/><stream type='audio'/></manifest>"
	// The Uri becomes the base URI; duration is read as the root attribute, and both stream
	// elements are read.
	val manifest = TypedHolder(4).parse(Uri.parse("https://example.com/live"), X1.DataInput(xml.byteInputStream())) as p2.ParsedManifest
	println("manifest ${manifest.baseUri}: ${manifest.attributes}, streams ${manifest.streams}")
}
