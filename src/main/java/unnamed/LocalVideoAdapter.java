package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.video.ui.widget.TextViewEllipseEnd;
import com.lixiangdong.fzk.R;

import java.util.List;

/**
 * Wraps the list passed in without copying it. Callers change that list and then call
 * notifyDataSetChanged.
 */
public class LocalVideoAdapter extends BaseAdapter 
{
    private static final String TAG = LocalVideoAdapter.class.getSimpleName();
    private Context context = null;
    private LayoutInflater inflater = null;
    private List videos;
    
    public LocalVideoAdapter(Context paramContext, List paramList)
    {
      this.context = paramContext;
      this.inflater = LayoutInflater.from(paramContext);
      this.videos = paramList;
    }

    @Override
    public int getCount()
    {
      return this.videos.size();
    }

    @Override
    public Object getItem(int paramInt)
    {
      return this.videos.get(paramInt);
    }

    @Override
    public long getItemId(int paramInt)
    {
      // The position doubles as the id, so ids shift whenever the list changes.
      return paramInt;
    }

    @Override
    public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
    {
      ViewHolder5 localViewHolder;
      VideoItemAlt localVideoItem = (VideoItemAlt)this.videos.get(paramInt);
      // New rows inflate once and cache their views in a ViewHolder5 tag. Recycled rows reuse that
      // tag.
      if (paramView == null)
      {
        localViewHolder = new ViewHolder5();
        paramView = this.inflater.inflate(R.layout.local_video_item, null);
        localViewHolder.titleView = ((TextViewEllipseEnd)paramView.findViewById(R.id.title));
        localViewHolder.formatView = ((TextView)paramView.findViewById(R.id.format));
        localViewHolder.sizeView = ((TextView)paramView.findViewById(R.id.size));
        paramView.setTag(localViewHolder);
      }
      else
      {
        localViewHolder = (ViewHolder5)paramView.getTag();
      }
  
      // title is the file name without its extension
      String str1 = localVideoItem.getFileName();
      if (str1 != null)
      {
        int i = str1.lastIndexOf('.');
        // The title is null when there is no dot, the dot is first, or the dot is last. ".mp4",
        // "clip." and "clip" all give null. "clip.mp4" gives "clip".
        if ((i <= 0) || (i >= -1 + str1.length()))
            str1 = null;
        else
            str1 = str1.substring(0, i);
      }
    
      localViewHolder.titleView.setText(str1);
      String str2 = localVideoItem.getPath();
      if (str2 != null)
      {
        int j = str2.lastIndexOf('.');
        // The extension is taken from the path, using the same dot rules, and lower-cased here. It
        // is upper-cased for display, so "/a/b.MKV" shows as "MKV".
        if ((j > 0) && (j < -1 + str2.length()))
            str2 = str2.substring(j + 1).toLowerCase();
        else
            str2 = null;
      }

      if (!StringUtils.isEmpty(str2))
      {
        String str4 = String.format(this.context.getString(R.string.video_format), str2.toUpperCase());
        localViewHolder.formatView.setText(str4);
      }
      else
      {
        localViewHolder.formatView.setText("");
      }
      
      long l = localVideoItem.getSize();
      // The size always shows, formatted by StringUtils.formatSize.
      String str3 = String.format(this.context.getString(R.string.size_format), StringUtils.formatSize(l));
      localViewHolder.sizeView.setText(str3);

      return paramView;
    }
}
