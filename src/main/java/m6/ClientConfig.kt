/*
 * Holds a shared instance whose flags field is the zzbby object.
 */
package m6

import com.google.android.gms.internal.ads.zzbby

class ClientConfig {
	val flags = zzbby

	companion object {
		val instance = ClientConfig()
	}
}
