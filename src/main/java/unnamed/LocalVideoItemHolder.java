/*
 * Caches a local video row's title, format and size views for reuse.
 */
package unnamed;

import android.widget.TextView;

import com.baidu.video.ui.widget.TextViewEllipseEnd;

final class LocalVideoItemHolder
{
  TextViewEllipseEnd titleView;
  TextView formatView;
  TextView sizeView;
}
