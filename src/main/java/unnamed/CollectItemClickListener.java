/*
 * Routes a tap on a favorites row. In edit mode it toggles that row's selection; otherwise it
 * opens the row's album according to its type, through the activity's detail screen, a browser
 * activity or the player launcher.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.baidu.video.browser.BrowserSpecActivity;

final class CollectItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final PersonalCollectFragment fragment;

    CollectItemClickListener(PersonalCollectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView parent, View v, int position, long id) {
        // The clicked position indexes the adapter's item list directly, so that list must stay in
        // step with the rows shown.
        AlbumItem item = (AlbumItem) fragment.collectAdapter.getItems().get(position);
        if (!fragment.editMode) {
            AlbumInfo info = item.album;
            if (info == null)
                return;
            int playType;
            // Any type other than 0, 1, 2, 3 or 5 does nothing.
            switch (info.type) {
                default:
                    return;

                case 0:
                    LogUtils.d(PersonalCollectFragment.TAG, (new StringBuilder()).append("album.getType=").append(info.sourceType).toString());
                    playType = info.sourceType;
                    // Source type 6 opens as play type 1; every other source type is passed
                    // through unchanged.
                    if (info.sourceType == 6)
                        playType = 1;
                    fragment.activity.openVideoDetail(info.id, playType);
                    return;

                case 3:
                    Intent browSpecIntent = new Intent(fragment.activity, BrowserSpecActivity.class);
                    browSpecIntent.putExtra("BrowSpecRefer", info.refer);
                    browSpecIntent.putExtra("BrowSpecName", info.title);
                    String idx;
                    try {
                        idx = info.videoItem.episode;
                        // The parsed value is thrown away; the call only checks that the episode
                        // is numeric, so "12" is kept while "12a" or a null episode becomes an
                        // empty index.
                        Integer.parseInt(idx);
                    } catch (NumberFormatException e) {
                        // only a numeric index is passed on
                        idx = "";
                    }
                    browSpecIntent.putExtra("StartFromCollect", true);
                    browSpecIntent.putExtra("BrowSpecIndex", idx);

                    fragment.startActivity(browSpecIntent);
                    return;

                case 1:
                case 2:
                case 5:
                    PlayerLauncher.launch(fragment.activity, info, info.videoItem);
                    break;
            }
            return;
        } else {
            fragment.collectAdapter.toggleSelection(position);
            return;
        }
    }
}
