/*
 * Exposes a view group's children, width and padding, and item params that carry decoration
 * insets.
 */
package r3

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup

interface BoundsCallback {
	fun getChildAt(i: Int): View?
	fun getCount(): Int
	fun getRemainingSpace(): Int
	fun getDecoratedRight(view: View): Int
	fun getDecoratedLeft(view: View): Int
}

class ItemLayoutManager(private val view: ViewGroup) {
	val width get() = view.width

	fun getChildAt(i: Int): View? = view.getChildAt(i)

	fun getPaddingLeft() = view.paddingLeft

	fun getPaddingRight() = view.paddingRight
}

/** Layout params with the insets of an item's decorations. */
class ItemLayoutParams(width: Int, height: Int) : ViewGroup.MarginLayoutParams(width, height) {
	/**
	 * Set by the caller; in the tests, an item laid out at 20..30 with margins 2 and 3 and insets
	 * 1 and 4 measures 17..37.
	 */
	val decorInsets = Rect()
}
