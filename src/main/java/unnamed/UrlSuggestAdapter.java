/*
 * Lists browsing-history entries whose URL contains the current filter text. The source list and
 * filter are set from outside; getCount rebuilds the filtered list from them, and getView, getItem
 * and getSuggestion read that filtered list, so they rely on a getCount call having run since the
 * last change.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lixiangdong.fzk.R;

import java.util.ArrayList;
import java.util.List;

public final class UrlSuggestAdapter extends BaseAdapter {
    private List items;
    private List filteredItems = new ArrayList();
    private String filter;

    @Override
    public final Object getItem(int i) {
        return getSuggestion(i);
    }

    @Override
    public final long getItemId(int i) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0L;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        SuggestViewHolder holder;
        // A new row gets a holder stored as its tag, and a recycled row reuses its holder, saving
        // findViewById calls.
        if (view == null) {
            holder = new SuggestViewHolder((byte) 0);
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.browser_suggest_item, null);
            holder.titleView = (TextView) view.findViewById(R.id.browser_suggest_item_title_textview);
            holder.urlView = (TextView) view.findViewById(R.id.browser_suggest_item_url_textview);
            view.setTag(holder);
        } else {
            holder = (SuggestViewHolder) view.getTag();
        }

        BrowseHistoryItem browseHistoryItem = (BrowseHistoryItem) filteredItems.get(position);
        holder.titleView.setText(browseHistoryItem.title);
        holder.urlView.setText(browseHistoryItem.url);
        return view;
    }

    @Override
    public final int getCount() {
        int count;
        if (items != null) {
            // The filtered list is rebuilt on every count request
            filteredItems.clear();
            count = items.size();

            for (int i = 0; i < count; i++) {
                BrowseHistoryItem historyItem = (BrowseHistoryItem) items.get(i);
                // Null entries, null URLs and a null filter are skipped; with filter "news", a URL
                // containing "news" is kept and all others are dropped.
                if (historyItem != null && historyItem.url != null && filter != null && historyItem.url.contains(filter)) {
                    filteredItems.add(historyItem);
                }
            }

            count = filteredItems.size();
        } else {
            // With no source list set the adapter shows nothing.
            count = 0;
        }

        return count;
    }

    public final BrowseHistoryItem getSuggestion(int i) {
        return (BrowseHistoryItem) filteredItems.get(i);
    }

    public final void setItems(List items) {
        this.items = items;
    }

    public final void setFilter(String filter) {
        this.filter = filter;
    }
}
