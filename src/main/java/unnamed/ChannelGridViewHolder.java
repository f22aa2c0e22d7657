/*
 * Caches the views of one channel grid cell; ChannelGridAdapter fills them on inflation and reads
 * them back from the view tag on reuse.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

final class ChannelGridViewHolder {
  final BaseAdapter adapter;

  View itemView;
  View posterBg;
  ViewGroup posterArea;
  ImageView posterImage;
  TextView posterTip;
  View posterLayer;

  ChannelGridViewHolder(BaseAdapter adapter) {
    this.adapter = adapter;
  }
}
