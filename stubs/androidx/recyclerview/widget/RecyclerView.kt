// Stand-in for androidx's RecyclerView, which is not served here and has no static F(View): a
// FrameLayout whose owner may listen for children that are detached.
package androidx.recyclerview.widget

import android.content.Context
import android.view.View
import android.widget.FrameLayout

/**
 * A FrameLayout here, whereas androidx's RecyclerView extends ViewGroup directly.
 */
open class RecyclerView(context: Context) : FrameLayout(context) {
	/** Told of each child that is detached. */
	var onChildDetached: ((View) -> Unit)? = null

	companion object {
		/** Tells the RecyclerView that is the view's parent that the child is detached. */
		@JvmStatic
		fun F(view: View) {
			(view.parent as? RecyclerView)?.onChildDetached?.invoke(view)
		}
	}
}
