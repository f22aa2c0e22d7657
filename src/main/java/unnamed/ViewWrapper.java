/*
 * Puts a view inside a frame that takes over the view's own layout params, while the view is set
 * to fill the frame. Because the save and restore overrides freeze and thaw only the frame itself,
 * instance state is not dispatched to the wrapped view or its children.
 */
package unnamed;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

final class ViewWrapper extends FrameLayout {

	static ViewGroup wrap(View view) {
		ViewWrapper wrapper = new ViewWrapper(view.getContext());
		ViewGroup.LayoutParams params = view.getLayoutParams();
		if (params != null)
			wrapper.setLayoutParams(params);
		view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		wrapper.addView(view);
		return wrapper;
	}

	@Override
	protected void dispatchRestoreInstanceState(SparseArray states) {
		dispatchThawSelfOnly(states);
	}

	@Override
	protected void dispatchSaveInstanceState(SparseArray states) {
		dispatchFreezeSelfOnly(states);
	}

	private ViewWrapper(Context context) {
		super(context);
	}
}
