/*
 * Backs the personal center grid with PersonalItem cells showing a name and an icon. Holders are
 * created only for new views and read back from the view tag. On every getView the text, icon and
 * download badge are reset. The fragment sets the badge count and calls notifyDataSetChanged to
 * redraw.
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

import java.util.ArrayList;

public final class PersonalGridAdapter extends BaseAdapter {
  // 需要显示的Item信息
  private ArrayList items;

  private Context context;
  private LayoutInflater inflater;

  // 下载的任务数
  private int badgeCount = 0;

  /**
   * @param context 应用程序上下文环境
   * @param items   需要显示的Item列表
   */
  public PersonalGridAdapter(Context context, ArrayList items) {
    this.context = context;
    this.items = items;
    inflater = LayoutInflater.from(this.context);
  }

  @Override
  public final Object getItem(int position) {
    return getItemAt(position);
  }

  @Override
  public final int getCount() {
    return items.size();
  }

  private PersonalItem getItemAt(int position) {
    return (PersonalItem) items.get(position);
  }

  @Override
  public final long getItemId(int position) {
    return position;
  }

  /**
   * Takes effect only on the next getView, so PersonalCenterFragment follows it with
   * notifyDataSetChanged.
   */
  public final void setBadgeCount(int count) {
    badgeCount = count;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent) {
    PersonalGridViewHolder holder;

    if (convertView == null) {
      holder = new PersonalGridViewHolder(this);
      convertView = inflater.inflate(R.layout.personal_griditem, null);
      holder.itemBg = (ViewGroup) convertView.findViewById(R.id.post_backgrd);
      holder.itemImage = (ImageView) convertView.findViewById(R.id.post_foregrd);
      holder.itemTip = (TextView) convertView.findViewById(R.id.post_tip);
      holder.downloadTip = (TextView) convertView.findViewById(R.id.download_tip);
      convertView.setTag(holder);
    } else {
      holder = (PersonalGridViewHolder) convertView.getTag();
    }

    PersonalItem item = getItemAt(position);

    holder.itemTip.setText(item.name);
    holder.itemImage.setImageDrawable(context.getResources().getDrawable(item.icon));

    // Only the download cell can show the badge, and only for a count above zero: 3 shows "3",
    // while 0 hides it. Every other branch hides the badge, so a recycled view never keeps an old
    // one.
    if (item.tag == "download") {
      if (badgeCount > 0) {
        holder.downloadTip.setText(badgeCount+"");
        holder.downloadTip.setVisibility(View.VISIBLE);
      } else {
        holder.downloadTip.setVisibility(View.GONE);
      }
    } else {
      holder.downloadTip.setVisibility(View.GONE);
    }
    return convertView;
  }
}
