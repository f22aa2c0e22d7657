/*
 * Feeds a list view with the resolutions of one VideoItem, one row per Resolution entry.
 * setResolutions supplies the item. getView labels each row from the entry's type and highlights
 * the row whose type equals the item's resolutionType, so the same item drives both the content
 * and the selection.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lixiangdong.fzk.R;

public final class ResolutionAdapter extends BaseAdapter {
    private LayoutInflater inflater = null;
    private VideoItem resolutions = null;

    public ResolutionAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Must be called before the adapter is used, since getCount and getItem read the item's
     * resolutions list directly; the list is held by reference, so changes made to it elsewhere
     * are what the next getView sees.
     */
    public final void setResolutions(VideoItem v) {
        this.resolutions = v;
    }

    @Override
    public final int getCount() {
        return this.resolutions.resolutions.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.resolutions.resolutions.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        ResolutionViewHolder holder;
        // Recycled rows carry their ResolutionViewHolder in the tag, so findViewById runs only
        // when a row is first inflated.
        if (view == null) {
            holder = new ResolutionViewHolder(this, (byte) 0);
            view = this.inflater.inflate(R.layout.resolution_list_item, null);
            holder.typeText = (TextView) view.findViewById(R.id.resolution_type);
            holder.playingImage = (ImageView) view.findViewById(R.id.resolution_playing_image);
            view.setTag(holder);
        } else {
            holder = (ResolutionViewHolder) view.getTag();
        }
        Resolution t = (Resolution) this.resolutions.resolutions.get(position);
        // Types 1, 2 and 96 get the standard, high and fast labels; any other type leaves the
        // label as it is.
        switch (t.type) {
            case 1:
                holder.typeText.setText(R.string.resolution_standard);
                break;
            case 2:
                holder.typeText.setText(R.string.resolution_high);
                break;
            case 96:
                holder.typeText.setText(R.string.resolution_fast);
                break;
            default:
                break;
        }
        // highlight the resolution that is currently playing
        if (this.resolutions.resolutionType == t.type) {
            holder.playingImage.setVisibility(View.VISIBLE);
            holder.typeText.setTextColor(-16413700);
        } else {
            // INVISIBLE rather than GONE keeps the image's space, so labels line up across rows.
            holder.playingImage.setVisibility(View.INVISIBLE);
            holder.typeText.setTextColor(-7171438);
        }
        return view;
    }
}
