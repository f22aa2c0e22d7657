/*
 * List adapter for unfinished download tasks, with a check mode for selecting rows. Its list holds
 * DownloadTaskItem wrappers copied from the caller. Each row looks up the live VideoTask by key
 * when it is drawn, so a plain redraw shows current progress and state. Selection methods change
 * flags on the wrappers, update the count through setSelectedCount, and redraw.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.video.VideoApplication;
import com.baidu.video.download.DownloadManager;
import com.baidu.video.download.task.VideoTask;
import com.lixiangdong.fzk.R;

import java.util.LinkedList;
import java.util.List;

public class DownloadingAdapter extends SelectableListAdapter {

    private static final String TAG = DownloadingAdapter.class.getSimpleName();

    private DownloadManager downloadManager = null;



    public DownloadingAdapter(Context context) {
        super(context);
        this.context = context;
        items.clear();
        notifyDataSetChanged();
        // getView needs the manager for every row it binds.
        downloadManager = VideoApplication.getInstance().getDownloadManager();
    }

    /**
     * Copies references only. The adapter then shares item objects with the caller's list but not
     * its membership, so later changes to that list need another setTasks call.
     */
    public final void setTasks(List<DownloadTaskItem> tasks) {
        items.clear();
        try{
            items.addAll(tasks);
        }catch(ArrayIndexOutOfBoundsException e){
            e.printStackTrace();
        }
        this.notifyDataSetChanged();
    }


    /**
     * Matches are collected first and removed afterwards, because removing inside the for-each
     * loop would throw ConcurrentModificationException.
     */
    public final void removeSelected() {
        List<DownloadTaskItem> selectedItems = new LinkedList<DownloadTaskItem>();
        for (DownloadTaskItem item : (List<DownloadTaskItem>) items) {
            if (item.isSelected()) {
                selectedItems.add(item);
            }
        }
        items.removeAll(selectedItems);
        notifyDataSetChanged();
    }

    /**
     * The count change is worked out after the flip. A row turning selected adds 1, one turning
     * unselected subtracts 1. Example: with 2 selected, tapping an unselected row gives 3.
     */
    public final void toggleItem(int position) {
        DownloadTaskItem item = (DownloadTaskItem) items.get(position);
        item.setSelected(!item.isSelected());
        this.notifyDataSetChanged();

        setSelectedCount(selectedCount + (item.isSelected() ? 1 : -1));
    }

    /**
     * The count is set to the list size directly, so it is right even when some rows were already
     * selected.
     */
    public final void selectAll() {
        for (int i = 0; i < items.size(); i++) {
            ((DownloadTaskItem) items.get(i)).setSelected(true);
        }
        setSelectedCount(items.size());
        this.notifyDataSetChanged();
    }

    /**
     * The count is set to 0 directly, whatever it was before.
     */
    public final void deselectAll() {
        for (int i = 0; i < items.size(); i++) {
            ((DownloadTaskItem) items.get(i)).setSelected(false);
        }
        setSelectedCount(0);
        this.notifyDataSetChanged();
    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.Adapter#getView(int, android.view.View,
     * android.view.ViewGroup)
     */
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Looks up the current task by the item's key so the row shows live state. When this
        // is null, only the check box column is updated.
        VideoTask task = downloadManager.find(((DownloadTaskItem) items.get(position)).task.getKey());
        DownloadingItemHolder holder;
        DownloadTaskItem item = (DownloadTaskItem) items.get(position);
        // Child views are looked up only when a row is inflated. Recycled rows reuse the holder
        // kept in their tag.
        if (view == null) {
            holder = new DownloadingItemHolder(this);
            view = inflater.inflate(R.layout.downloading_item, null);
            holder.checkBox = (ImageView) view.findViewById(R.id.check_box);
            holder.title = (TextView) view.findViewById(R.id.title);
            holder.progressStart = (ProgressBar) view.findViewById(R.id.task_progressbar_start);
            holder.progressPause = (ProgressBar) view.findViewById(R.id.task_progressbar_pause);
            holder.rightInfo = (TextView) view.findViewById(R.id.task_submit_right_info);
            holder.leftInfo = (TextView) view.findViewById(R.id.task_submit_left_info);
            holder.ctrlArea = (ViewGroup) view.findViewById(R.id.task_ctrl_area);
            holder.img = (ImageView) view.findViewById(R.id.task_img);
            // 警告：不要修改！动作选择事件onItemClickListener会根据id来通知具体的动作
            holder.ctrlArea.setTag(Integer.valueOf(R.id.task_ctrl_area));

            view.setTag(holder);
        } else {
            holder = (DownloadingItemHolder) view.getTag();
        }

        if (task != null) {
            // 标题栏
            String title = task.getName();
            // Falls back to the file name when the name is empty.
            if (StringUtils.isEmpty(title)) {
                title = task.getFileName();
            }
            holder.title.setText(title);

            // Both sizes feed the right-hand text, and the state-1 branch below shows the speed.
            long total = task.getTotalSize();
            long done = task.getDownloadedSize();

            // Rows whose state is 3 hide the size and percent text.
            if (task.getState() == 3) {
                holder.rightInfo.setVisibility(View.GONE);
            } else {
                holder.rightInfo.setVisibility(View.VISIBLE);

                // 右边信息栏
                StringBuilder rightInfo = new StringBuilder();
                rightInfo.append(String.format("%s/%s", StringUtils.formatSize(done), StringUtils.formatSize(total)));
                // end marks where the size part stops, so the two colour spans split there. If
                // formatSize gives "10M" and "40M" and the progress is 25, the text is "10M/40M (25%)" and
                // end is 7.
                int end = rightInfo.length();
                rightInfo.append(" (").append(task.getProgress()).append("%").append(")");
                SpannableString span = new SpannableString(rightInfo);
                span.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.task_normal_text_color)), 0,
                        end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                if (rightInfo.length() > end) {
                    span.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.normal_textcolor_blue)), end,
                            rightInfo.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                holder.rightInfo.setText(span);
            }
            // 进度条
            boolean isRunning = false;
            // Both bars get the same value, so switching which one is visible never shows an old
            // progress.
            holder.progressStart.setProgress(task.getProgress());
            holder.progressPause.setProgress(task.getProgress());

            // 左边信息栏 和 图标
            int iconResId = R.drawable.local_downlaod_start;
            ColorStateList normalColor = context.getResources().getColorStateList(R.color.task_normal_text_color);
            ColorStateList errorColor = context.getResources().getColorStateList(R.color.task_error_text_color);
            // Reset on every bind, because a recycled row keeps the colour and text of the row it
            // showed before. States outside the switch keep this empty text.
            holder.leftInfo.setTextColor(normalColor);
            holder.leftInfo.setText("");
            // task status codes: 1 running, 2 stopped, 4 failed, 5 queued
            switch (task.getState()) {

                case 1:
					holder.leftInfo.setText(StringUtils.formatSize(task.getSpeed()));
                    iconResId = R.drawable.local_download_pause;
                    isRunning = true;
                    break;
                case 2:
                    holder.leftInfo.setText(R.string.task_stop);
                    break;
                case 5:
                    holder.leftInfo.setText(R.string.task_queue);
                    iconResId = R.drawable.local_download_pause;
                    break;
                case 4:
                    holder.leftInfo.setTextColor(errorColor);
                    // failure reason codes
                    if (task.getErrorCode() == 9) {
                        holder.leftInfo.setText(R.string.task_sniffer_error);
                    } else if (task.getErrorCode() == 2
                            || task.getErrorCode() == 3) {
                        holder.leftInfo.setText(R.string.task_sdcard_full_error);
                    } else if (task.getErrorCode() == 12) {
                        holder.leftInfo.setText(R.string.task_old_path_invalid);
                    }
                    else {
                        holder.leftInfo.setText(R.string.task_error);
                    }
            }

            holder.progressStart.setVisibility(isRunning ? View.VISIBLE : View.GONE);
            holder.progressPause.setVisibility(isRunning ? View.GONE : View.VISIBLE);
            holder.img.setImageResource(iconResId);
        }

        // 设置控制区域事件
        holder.ctrlArea.setOnClickListener(new CtrlAreaClickListener(this, position));

        // 编辑栏
        if (checkMode) {
            holder.checkBox.setVisibility(View.VISIBLE);
            if (item.isSelected()) {
                holder.checkBox.setImageResource(R.drawable.item_check_on_ico);
            } else {
                holder.checkBox.setImageResource(R.drawable.item_check_off_ico);
            }

            holder.img.setVisibility(View.GONE);
            holder.checkBox.setVisibility(View.VISIBLE);

        } else {
            holder.img.setVisibility(View.VISIBLE);
            holder.checkBox.setVisibility(View.GONE);
        }

        // 控制区域可点击性
        holder.ctrlArea.setClickable(!this.checkMode);
        return view;
    }



}
