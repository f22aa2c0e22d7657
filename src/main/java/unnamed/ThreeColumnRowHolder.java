/*
 * Caches the grid, horizontal scroll view and both arrows of one three-column row.
 */
package unnamed;

import android.widget.GridView;
import android.widget.ImageView;

import com.baidu.video.ui.widget.ArrowHorizontalScrollView;

public final class ThreeColumnRowHolder {
	GridView grid;
	ArrowHorizontalScrollView scrollView;
	ImageView leftArrow;
	ImageView rightArrow;
}
