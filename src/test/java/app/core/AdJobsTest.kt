/*
 * Checks that TypedHolder, built around an ad future or an overlay host, completes the future with
 * an error or a payload, and turns overlay event codes into listener calls and session changes.
 */
package app.core

import com.google.android.gms.internal.ads.zzapk
import com.google.android.gms.internal.ads.zzbzf
import com.google.android.gms.internal.ads.zzdde
import com.google.android.gms.internal.ads.zzfru
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.ExecutionException

@RunWith(RobolectricTestRunner::class)
class AdJobsTest {
	@Test
	fun failsAdRequest() {
		val request = zzbzf()
		val error = zzapk("no fill")
		TypedHolder(request, 0).zza(error)
		// The future fails with the same error, which get wraps in ExecutionException.
		assertSame(error, assertThrows(ExecutionException::class.java) { request.get() }.cause)
	}

	@Test
	fun handsOnLoadedAd() {
		val loaded = zzdde()
		val payload = w6.AdPayload("ad")
		TypedHolder(loaded, 0).zzb(payload)
		assertSame(payload, loaded.get())
		val failed = zzdde()
		TypedHolder(failed, 0).zza(IllegalStateException("timeout"))
		assertEquals("timeout", assertThrows(ExecutionException::class.java) { failed.get() }.cause!!.message)
	}

	@Test
	fun sendsOverlayEvents() {
		val events = ArrayList<String>()
		val host = D.OverlayHost { name, params -> events.add(name + params) }
		val holder = TypedHolder(host, 0)
		// Codes 8152, 8153, 8155 and 8161 each give one event, and 8161 carries its code as error;
		// 8154 without a value gives none.
		for (code in listOf(8152, 8153, 8155, 8161, 8154)) holder.zza(zzfru(code, null))
		assertEquals(listOf("onLMDOverlayOpened{}", "onLMDOverlayClicked{}", "onLMDOverlayClose{}", "onLMDOverlayFailedToOpen{error=8161}"), events)
		// 8154 with a value stores that value as the session id.
		holder.zza(zzfru(8154, "s1"))
		assertEquals("s1", host.sessionId)
		host.shown = true
		// 8157 clears the session id and the shown flag.
		holder.zza(zzfru(8157, ""))
		assertNull(host.sessionId)
		assertFalse(host.shown)
	}
}
