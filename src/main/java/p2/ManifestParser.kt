/*
 * Fills a ParsedManifest in one pass over pull-parser events, tagged with the base URI given at
 * construction.
 */
package p2

import org.xmlpull.v1.XmlPullParser

/** Reads a streaming manifest: the root element's attributes and those of each element under it. */
class ManifestParser(private val baseUri: String) {
	fun parse(parser: XmlPullParser): Any {
		var root: Map<String, String> = emptyMap()
		val streams = ArrayList<Map<String, String>>()
		// A malformed document makes next throw XmlPullParserException, which passes out of parse.
		while (parser.next() != XmlPullParser.END_DOCUMENT) {
			if (parser.eventType != XmlPullParser.START_TAG) continue
			val attributes = LinkedHashMap<String, String>()
			for (i in 0 until parser.attributeCount) {
				attributes[parser.getAttributeName(i)] = parser.getAttributeValue(i)
			}
			// In <m><s/><s><x/></s></m>, both s elements are streams, and x, at depth 3, is
			// dropped.
			when (parser.depth) {
				1 -> root = attributes
				2 -> streams.add(attributes)
			}
		}
		return ParsedManifest(baseUri, root, streams)
	}
}

class ParsedManifest(val baseUri: String, val attributes: Map<String, String>, val streams: List<Map<String, String>>)
