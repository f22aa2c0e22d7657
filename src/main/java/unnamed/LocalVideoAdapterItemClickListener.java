package unnamed;

import android.view.View;
import android.widget.AdapterView;

final class LocalVideoAdapterItemClickListener implements AdapterView.OnItemClickListener
{
    final PersonalHistoryFragment      owner;
    
    LocalVideoAdapterItemClickListener(PersonalHistoryFragment paramPersonalHistoryFragment)
    {
        this.owner = paramPersonalHistoryFragment;
    }

    @Override
    public final void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
    {
      // The position indexes the adapter's item list directly, so that list must be the one the
      // ListView shows.
      HistoryItem localHistoryItem = (HistoryItem) this.owner.adapter.getItems().get(paramInt);
      // Outside edit mode a tap plays the item. In edit mode it only toggles the item's check
      // state.
      if (!this.owner.editMode)
      {
          if (localHistoryItem.isSingleVideo())
          {
              PlayerLauncher.play(this.owner.getHostActivity(), null, localHistoryItem.getVideo());
          }
          else
          {
              AlbumInfo localAlbumInfo = localHistoryItem.getAlbum();
              // Album entries play from the album's videoItem.
              PlayerLauncher.play(this.owner.getHostActivity(), localAlbumInfo, localAlbumInfo.videoItem);
          }
      }
      else
        this.owner.adapter.toggleItem(paramInt);
    }

}
