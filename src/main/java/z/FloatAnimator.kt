/*
 * Runs a fling decay frame by frame on a scroll target, reporting the distance left after each
 * frame and again at the end.
 */
package z

import kotlin.coroutines.Continuation
import kotlin.math.abs
import kotlin.math.exp

interface FloatAnimator {
	fun animateFloat(scope: y.ScrollTarget, initialValue: Float, targetValue: Float, onFrame: FrameCallback,
		continuation: Continuation<Any?>): Any?
}

/** Told the distance left after each frame. */
fun interface FrameCallback {
	fun onFrame(remaining: Float)
}

class AnimationOutcome(val remaining: Float, val state: w.AnimationState)

object Animations {
	private const val FRAME_SECONDS = 0.016f
	private const val DEFAULT_FRICTION = 4f

	/** Scrolls frame by frame towards target until it is reached or the velocity falls under 1 per second. */
	fun animateDecay(scope: y.ScrollTarget, target: Float, state: w.AnimationState, spec: w.DecaySpec?,
		onFrame: FrameCallback, continuation: Continuation<Any?>): Any? {
		// Velocity is scaled once per 16 ms frame by e^(-friction*0.016); friction 4 gives about
		// 0.938.
		val decay = exp(-(spec?.friction ?: DEFAULT_FRICTION) * FRAME_SECONDS)
		while (state.value != target && abs(state.velocity) >= 1f) {
			state.velocity *= decay
			var step = state.velocity * FRAME_SECONDS
			// Clamps the step to the distance left, so the value can land exactly on target and
			// end the loop.
			if (abs(step) > abs(target - state.value)) step = target - state.value
			// Adds only what the target consumed, which may be less than the step.
			state.value += scope.scrollBy(step)
			onFrame.onFrame(target - state.value)
		}
		return AnimationOutcome(target - state.value, state)
	}
}
