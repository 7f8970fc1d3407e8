/*
 * Checks TypedHolder's view jobs under Robolectric: pointer changes with remembered previous
 * state, a decay fling on a scroll target, item bounds in a view group, and removing a
 * RecyclerView child.
 */
package app.core

import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import r0.PointerChange
import r0.PointerData
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.math.abs

@RunWith(RobolectricTestRunner::class)
class ViewJobsTest {
	private val context = RuntimeEnvironment.getApplication()

	@Test
	fun producesPointerChanges() {
		val holder = TypedHolder(8)
		val calculator = object : y0.PositionCalculator {
			// Local position is the screen position minus 100.
			override fun screenToLocal(position: Long) = position - 100
		}
		fun produce(uptime: Long, position: Long, down: Boolean) = holder.produce(n8.PointerBatch(arrayListOf(
			PointerData(1, uptime, position, position, down, 1f, 1, null, 0, position))), calculator).changes[1L] as PointerChange
		val press = produce(10, 500, true)
		assertFalse(press.previousDown)
		val move = produce(20, 600, true)
		// The previous state comes from the press: screen position 500 mapped to local 400, uptime
		// 10, and down.
		assertEquals(400, move.previousPosition)
		assertEquals(10, move.previousUptime)
		assertTrue(move.previousDown)
		produce(30, 600, false)
		// After the pointer lifts, nothing is kept for it.
		assertTrue((holder.value as Map<*, *>).isEmpty())
	}

	@Test
	fun flings() {
		var scrolled = 0f
		val target = object : y.ScrollTarget {
			// Consumes each delta in full and adds it to the total.
			override fun scrollBy(delta: Float) = delta.also { scrolled += it }
		}
		val left = ArrayList<Float>()
		val continuation = Continuation<Any?>(EmptyCoroutineContext) {}
		val outcome = TypedHolder(w.DecaySpec(2f), 0).animateFloat(target, 100f, 2000f, { left.add(it) }, continuation) as z.AnimationOutcome
		assertEquals(100f, scrolled, 0.001f)
		assertEquals(0f, outcome.remaining)
		// With friction 2, exactly 100 is scrolled over several frames and nothing is left.
		assertTrue(left.size > 1 && left.last() == 0f)
		val slow = TypedHolder(null, 0).animateFloat(target, 1000f, 200f, {}, continuation) as z.AnimationOutcome
		// With the default friction, the velocity falls under 1 per second while over 900 is still
		// left.
		assertTrue(slow.remaining > 900f && abs(slow.state.velocity) < 1f)
	}

	@Test
	fun measuresLayoutBounds() {
		val parent = object : ViewGroup(context) {
			override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {}
		}
		parent.setPadding(5, 0, 7, 0)
		parent.layout(0, 0, 100, 50)
		val child = View(context)
		val params = r3.ItemLayoutParams(10, 10)
		params.setMargins(2, 0, 3, 0)
		params.decorInsets.set(1, 0, 4, 0)
		parent.addView(child, params)
		child.layout(20, 0, 30, 10)
		val holder = TypedHolder(r3.ItemLayoutManager(parent), 0)
		assertEquals(5, holder.getCount())
		assertEquals(93, holder.getRemainingSpace())
		assertSame(child, holder.getChildAt(0))
		assertEquals(17, holder.getDecoratedLeft(child))
		// 17 is 20 - 2 - 1 and 37 is 30 + 3 + 4, taking the margin and inset on each side.
		assertEquals(37, holder.getDecoratedRight(child))
	}

	@Test
	fun removesChildView() {
		val recycler = RecyclerView(context)
		val child = View(context)
		recycler.addView(child)
		val detached = ArrayList<View>()
		recycler.onChildDetached = { detached.add(it) }
		child.animation = AlphaAnimation(0f, 1f)
		TypedHolder(recycler, 0).removeChildAt(0)
		assertEquals(0, recycler.childCount)
		assertEquals(listOf(child), detached)
		// Removal detaches the child, tells the RecyclerView's listener and clears the child's
		// animation.
		assertNull(child.animation)
	}
}
