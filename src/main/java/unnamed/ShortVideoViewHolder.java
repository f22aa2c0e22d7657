/*
 * Caches the views of one short-video cell, including the sized image area and poster, for
 * ShortVideoAdapter to reuse.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class ShortVideoViewHolder {
  final ShortVideoAdapter adapter;

  View itemView;
  RelativeLayout imageArea;
  ImageView posterImage;
  TextView titleText;
  TextView durationText;
  TextView hotText;

  ShortVideoViewHolder(ShortVideoAdapter adapter) {
    this.adapter = adapter;
  }
}
