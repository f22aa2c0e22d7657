/*
 * Holds the views of one grid cell, with a link back to its adapter, so TopicGridAdapter.getView
 * can fetch them from the cell's tag when a view is recycled.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

final class ChannelGridViewHolder
{
  final ChannelGridAdapter adapter;
  View itemView;
  View posterBg;
  ViewGroup posterArea;
  ImageView posterImg;
  TextView posterTip;
  View posterLayer;

  ChannelGridViewHolder(ChannelGridAdapter adapter)
  {
    this.adapter = adapter;
  }
}
