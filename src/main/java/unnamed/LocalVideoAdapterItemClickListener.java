/*
 * Handles taps on PersonalHistoryFragment's history list. Outside edit mode a tap plays the item;
 * in edit mode it toggles that row's selection.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

final class LocalVideoAdapterItemClickListener implements AdapterView.OnItemClickListener
{
    final PersonalHistoryFragment      owner;
    
    LocalVideoAdapterItemClickListener(PersonalHistoryFragment fragment)
    {
        this.owner = fragment;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id)
    {
      // The click position is used directly as the index into the adapter's item list.
      HistoryItem item = (HistoryItem) this.owner.adapter.getItems().get(position);
      if (!this.owner.editMode)
      {
          // Single videos launch the player with a null album and the item's own video.
          if (item.isSingleVideo())
          {
              PlayerLauncher.play(this.owner.getHostActivity(), null, item.getVideo());
          }
          else
          {
              AlbumInfo album = item.getAlbum();
              // Album entries play from the album's videoItem.
              PlayerLauncher.play(this.owner.getHostActivity(), album, album.videoItem);
          }
      }
      else
        this.owner.adapter.toggleItem(position);
    }

}
