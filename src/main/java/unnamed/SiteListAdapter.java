package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.video.util.Turple;
import com.lixiangdong.fzk.R;

import java.util.List;

/**
 * The videos found on a site (BrowserSpecActivity): one row each, its number and name. A tap goes
 * to the click listener with the row, which carries its position (Integer) as its tag.
 */
public final class SiteListAdapter extends BaseAdapter {
    private final Context context;
    private final List<Turple<String, String>> items;
    private final View.OnClickListener clickListener;
    /** The row being played, shown selected; null for none. */
    private Integer current;

    public SiteListAdapter(Context context, List<Turple<String, String>> items, View.OnClickListener clickListener) {
        this.context = context;
        this.items = items;
        this.clickListener = clickListener;
    }

    public void setCurrent(Integer position) {
        this.current = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.browser_spec_list_item, parent, false);
            view.setOnClickListener(clickListener);
        }
        Turple<String, String> item = items.get(position);
        String name = StringUtils.isEmpty(item.getFirst()) ? StringUtils.clean(item.getSecond()) : item.getFirst();
        ((TextView) view.findViewById(R.id.brow_spec_item_index)).setText(String.valueOf(position + 1));
        ((TextView) view.findViewById(R.id.brow_spec_item_name)).setText(name);
        view.setSelected(current != null && current.intValue() == position);
        view.setTag(Integer.valueOf(position));
        return view;
    }
}
