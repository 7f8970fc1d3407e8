// Stand-in for the Google Mobile Ads SDK, an ad service that is not served here: only the members
// that TypedHolder calls, doing their plain work.
package com.google.android.gms.internal.ads

import java.util.concurrent.CompletableFuture
import java.util.concurrent.Executor

/** A failed ad request. */
class zzapk(message: String?) : Exception(message)

interface zzapf {
	fun zza(error: zzapk)
}

/** The future of an ad request. */
class zzbzf : CompletableFuture<Any?>() {
	fun zzd(error: Throwable) {
		completeExceptionally(error)
	}
}

/** Waits for an ad. */
class zzdde : CompletableFuture<w6.AdPayload?>() {
	fun zza(payload: w6.AdPayload?) {
		complete(payload)
	}

	fun zzb(message: String?) {
		completeExceptionally(Exception(message))
	}
}

interface zzgay<T> {
	fun zzb(result: T)
	fun zza(error: Throwable)
}

/** An overlay event: its code and its value. */
class zzfru(private val code: Int, private val value: String?) {
	fun zza() = code

	fun zzb() = value
}

interface zzfrv {
	fun zza(event: zzfru)
}

/** A flag, holding its default value. */
class zzbbp(val defaultValue: Any?)

object zzbby {
	val zzlx = zzbbp(false)

	fun zzb(flag: zzbbp): Any? = flag.defaultValue
}

object zzbza {
	/** Runs each task at once on the calling thread. */
	val zzf = Executor { it.run() }
}
