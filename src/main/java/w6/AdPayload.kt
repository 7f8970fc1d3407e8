/*
 * Holds the text body of a loaded ad.
 */
package w6

class AdPayload(val body: String)
