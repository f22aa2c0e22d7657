/*
 * Binds a list of VideoItemAlt entries to rows that show title, format and size. The constructor
 * keeps the caller's list by reference, so the owner changes that list and then calls
 * notifyDataSetChanged; LocalVideoFragment passes its videos list. getView reuses recycled rows
 * through a LocalVideoItemHolder tag and builds its text from the file name, path and size.
 */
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

public class LocalVideoAdapter extends BaseAdapter 
{
    private static final String TAG = LocalVideoAdapter.class.getSimpleName();
    private Context context = null;
    private LayoutInflater inflater = null;
    /**
     * Raw list shared with the caller; getView casts each element to VideoItemAlt.
     */
    private List videos;
    
    public LocalVideoAdapter(Context context, List videos)
    {
      this.context = context;
      this.inflater = LayoutInflater.from(context);
      this.videos = videos;
    }

    @Override
    public int getCount()
    {
      return this.videos.size();
    }

    @Override
    public Object getItem(int position)
    {
      return this.videos.get(position);
    }

    @Override
    public long getItemId(int position)
    {
      // The position doubles as the id, so an id follows the row's place in the list, not the
      // video.
      return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
      LocalVideoItemHolder holder;
      VideoItemAlt video = (VideoItemAlt)this.videos.get(position);
      // New rows inflate once and cache their views in a LocalVideoItemHolder tag. Recycled rows reuse that
      // tag.
      if (convertView == null)
      {
        holder = new LocalVideoItemHolder();
        convertView = this.inflater.inflate(R.layout.local_video_item, null);
        holder.titleView = ((TextViewEllipseEnd)convertView.findViewById(R.id.title));
        holder.formatView = ((TextView)convertView.findViewById(R.id.format));
        holder.sizeView = ((TextView)convertView.findViewById(R.id.size));
        convertView.setTag(holder);
      }
      else
      {
        holder = (LocalVideoItemHolder)convertView.getTag();
      }
  
      // title is the file name without its extension
      String title = video.getFileName();
      if (title != null)
      {
        // For example, "clip.mp4" has dotIndex 4 and gives "clip". A name with no dot, a leading
        // dot like ".mp4", or a trailing dot like "clip." gives a null title.
        int dotIndex = title.lastIndexOf('.');
        if ((dotIndex <= 0) || (dotIndex >= -1 + title.length()))
            title = null;
        else
            title = title.substring(0, dotIndex);
      }
    
      holder.titleView.setText(title);
      String extension = video.getPath();
      if (extension != null)
      {
        // The extension comes from the path, not the file name. For example, "/sdcard/a.MKV" gives
        // "mkv" here and "MKV" in the format text. A path with no usable dot leaves it null, and
        // the format text is set blank.
        int dotIndex = extension.lastIndexOf('.');
        if ((dotIndex > 0) && (dotIndex < -1 + extension.length()))
            extension = extension.substring(dotIndex + 1).toLowerCase();
        else
            extension = null;
      }

      if (!StringUtils.isEmpty(extension))
      {
        String formatText = String.format(this.context.getString(R.string.video_format), extension.toUpperCase());
        holder.formatView.setText(formatText);
      }
      else
      {
        holder.formatView.setText("");
      }
      
      long size = video.getSize();
      String sizeText = String.format(this.context.getString(R.string.size_format), StringUtils.formatSize(size));
      holder.sizeView.setText(sizeText);

      return convertView;
    }
}
