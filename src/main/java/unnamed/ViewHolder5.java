package unnamed;

import android.widget.TextView;

import com.baidu.video.ui.widget.TextViewEllipseEnd;

/**
 * Per-row view cache, stored as the row view's tag by LocalVideoAdapter.
 */
final class ViewHolder5
{
  TextViewEllipseEnd titleView;
  TextView formatView;
  TextView sizeView;
}
