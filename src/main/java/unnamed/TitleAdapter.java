/*
 * Supplies a list with one row: a title TextView built in code, sized and padded from dimension
 * resources and showing the home title string.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lixiangdong.fzk.R;

/** The one row under the home banner, above the sections: the page's title. */
public class TitleAdapter extends BaseAdapter {

    private Context context;

    public TitleAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public Object getItem(int position) {
        // No data object stands behind the row.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is built on every call, and convertView is not reused.
        TextView title = new TextView(context);
        title.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                context.getResources().getDimensionPixelSize(R.dimen.recommend_header_height)));
        title.setGravity(Gravity.CENTER_VERTICAL);
        // The same dimension is used for left and right padding, so the title lines up with the
        // video list's left edge.
        int padding = context.getResources().getDimensionPixelSize(R.dimen.videos_list_padding_left);
        title.setPadding(padding, 0, padding, 0);
        title.setTextColor(context.getResources().getColor(R.color.lb_text_main));
        // The one-argument setTextSize takes sp, so the size follows the user's font scale.
        title.setTextSize(16);
        title.setText(R.string.home_title);
        return title;
    }
}
