/*
 * Mutable animation value and velocity, decay friction, per-index float specs, and arc segments
 * with a mode, two times and two points.
 */
package w

object AnimationStates {
	fun create(value: Float, velocity: Float) = AnimationState(value, velocity)
}

class AnimationState(var value: Float, var velocity: Float)

/** How fast a fling's velocity decays. */
class DecaySpec(val friction: Float)

interface IndexedAnimations {
	fun get(idx: Int): FloatSpec?
}

class FloatSpec

class ArcSegment(val mode: Int, val time1: Float, val time2: Float, val x1: Float, val y1: Float, val x2: Float, val y2: Float)
