/*
 * Caches the views of one personal grid cell, including the download badge text, for
 * PersonalGridAdapter to reuse.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

final class PersonalGridViewHolder {
  final PersonalGridAdapter adapter;

  ViewGroup itemBg;
  ImageView itemImage;
  TextView itemTip;
  // 下载Tip
  TextView downloadTip;

  PersonalGridViewHolder(PersonalGridAdapter adapter) {
    this.adapter = adapter;
  }
}
