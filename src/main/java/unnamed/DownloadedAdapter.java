/*
 * Backs the downloaded-files list: each row shows either a play icon or a checkbox, and the
 * adapter tracks which rows are selected. Selection is stored on each DownloadTaskItem, so the
 * background delete task reads the same flags through the shared list. Every mutating method ends
 * in notifyDataSetChanged. The selection methods also keep setSelectedCount in step with the
 * flags.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.video.download.task.VideoTask;
import com.lixiangdong.fzk.R;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * 有选择功能的下载完成列表显示adapter。
 *
 */
public class DownloadedAdapter extends SelectableListAdapter
{
    private static final String TAG = DownloadedAdapter.class.getSimpleName();

    /**
     * The adapter starts empty; rows arrive later through setItems once a refresh finishes.
     */
    public DownloadedAdapter(Context context)
    {
        super(context);

        this.context = context;

        items.clear();
        notifyDataSetChanged();
    }

    public final void setItems(final List items)
    {
        // Item references are copied into the adapter's own list, so later changes to the caller's
        // list do not reach the adapter, but each item's selection flag is shared with it.
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public final void removeSelected()
    {
        // Matches are collected first and then removed in one removeAll, because removing from
        // items during this iteration would fail with ConcurrentModificationException. The removed
        // items keep their selected flag.
        List saved = new LinkedList();
        for (Iterator i = items.iterator(); i.hasNext();)
        {
            DownloadTaskItem task = (DownloadTaskItem) i.next();
            if (task.isSelected())
            {
                saved.add(task);
            }
        }
        items.removeAll(saved);
        notifyDataSetChanged();
    }

    public final void toggleItem(int position)
    {
        DownloadTaskItem task = (DownloadTaskItem) items.get(position);
        task.setSelected(!task.isSelected());
        notifyDataSetChanged();
        // The count moves by one after the flip: with 2 selected, selecting a row gives 3 and
        // deselecting one gives 1.
        setSelectedCount(selectedCount + (task.isSelected() ? 1 : -1));
    }


    public final void selectAll()
    {
        for (int i = 0; i < items.size(); i++)
        {
            DownloadTaskItem item = (DownloadTaskItem) items.get(i);
            item.setSelected(true);
        }

        // Every row is now selected, so the count equals the row count; an empty list gives 0.
        setSelectedCount(items.size());
        notifyDataSetChanged();
    }

    public final void deselectAll()
    {
        for (int i = 0; i < items.size(); i++)
        {
            DownloadTaskItem item = (DownloadTaskItem) items.get(i);
            item.setSelected(false);
        }

        setSelectedCount(0);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        VideoTask task = ((DownloadTaskItem) items.get(position)).task;

        DownloadTaskItem sTask = (DownloadTaskItem)items.get(position);

        DownloadedItemHolder holder;
        // A row is inflated only when no recycled view is offered. Its child views are cached in a
        // holder stored as the tag, and recycled rows take the holder back from that tag.
        if (convertView == null)
        {
            holder = new DownloadedItemHolder(this);
            convertView = inflater.inflate(R.layout.downloaded_item, null);
            holder.checkBox = ((ImageView) convertView.findViewById(R.id.check_box));
            holder.playIcon = ((ImageView) convertView.findViewById(R.id.play));
            holder.titleView = ((TextView) convertView.findViewById(R.id.title));
            holder.sizeView = ((TextView) convertView.findViewById(R.id.size));
            convertView.setTag(holder);
        }
        else
        {
            holder = (DownloadedItemHolder) convertView.getTag();
        }

        // With a null task the row is returned unfilled, so a recycled row keeps whatever it last
        // showed.
        if (task != null)
        {
            // In check mode the checkbox replaces the play icon, and its image mirrors the item's
            // selected flag.
            if (checkMode)
            {
                holder.checkBox.setVisibility(View.VISIBLE);
                holder.playIcon.setVisibility(View.GONE);
                if (sTask.isSelected())
                {
                    holder.checkBox.setImageResource(R.drawable.item_check_on_ico);
                }
                else
                {
                    holder.checkBox.setImageResource(R.drawable.item_check_off_ico);

                }
            }
            else
            {
                holder.checkBox.setVisibility(View.GONE);
                holder.playIcon.setVisibility(View.VISIBLE);
            }

            String name = task.getName();
            // If the name is empty, the file name is used for the title instead.
            if (StringUtils.isEmpty(name))
            {
                name = task.getFileName();
            }
            holder.titleView.setText(name);
            holder.sizeView.setText(StringUtils.formatSize(task.getTotalSize()));
        }

        return convertView;
    }

}
