package unnamed;

import android.graphics.Rect;

/**
 * expandedRect holds the shifted row bounds when open is true, and null when the panel collapses.
 */
public interface AnimationStateListener{

	/**
	 * 雷达附近视频详情展开收起动画侦听
	 * @param open true展开，否则false
	 */
	void onExpandChanged(boolean open, Rect expandedRect);
}
