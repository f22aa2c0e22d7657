/*
 * Shows a URL input with clear and go controls above a list of browsing-history suggestions.
 * setQuery writes the query into the edit field and gives the adapter the history list with the
 * query as its filter; a list click or the go button passes a URL to the registered
 * SuggestListener. Views are inflated in onCreateView and wired in onActivityCreated, so setQuery,
 * which writes to the edit field, needs onActivityCreated to have run.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lixiangdong.fzk.R;

import java.util.List;

public final class SuggestFragment extends BaseListFragment {
    UrlSuggestAdapter adapter;
    SuggestListener listener;
    ImageView clearButton;
    EditText urlEditText;
    private TextView goTextView;
    private View fragmentView;
    private String query = "";
    /**
     * The go listener reads listener and urlEditText directly, so those fields stay
     * package-visible.
     */
    private View.OnClickListener clearClickListener = new SuggestClearClickListener(this);
    private TextWatcher textWatcher = new SuggestTextWatcher(this);
    private View.OnClickListener goClickListener = new SuggestGoClickListener(this);

    public SuggestFragment() {
        this.adapter = new UrlSuggestAdapter();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public final void setListener(SuggestListener listener1) {
        this.listener = listener1;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        this.fragmentView = inflater.inflate(R.layout.browser_suggest_fragment, container, false);
        return this.fragmentView;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        (this.urlEditText = (EditText) this.fragmentView.findViewById(R.id.browser_suggest_fragment_url_edittext)).addTextChangedListener(this.textWatcher);
        (this.clearButton = (ImageView) this.fragmentView.findViewById(R.id.browser_suggest_fragment_clear_input)).setOnClickListener(this.clearClickListener);
        (this.goTextView = (TextView) this.fragmentView.findViewById(R.id.browser_suggest_fragment_go_textview)).setOnClickListener(this.goClickListener);
        (this).setListAdapter(this.adapter);
    }

    @Override
    public final View getView() {
        // Returns the view kept here, null before onCreateView.
        return this.fragmentView;
    }

    public final void setQuery(String query) {
        this.query = query;
        // Setting the text also fires the text watcher registered on this field.
        this.urlEditText.setText(this.query);
        // The full history list is handed over each time; the adapter filters it in getCount.
        List items = TaskCache.getInstance().getHistoryList();
        this.adapter.setItems(items);
        this.adapter.setFilter(this.query);
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public final void onItemClick(int position) {
        // Without a listener a click does nothing; with one, the position indexes the adapter's
        // filtered list.
        if (this.listener != null) {
            BrowseHistoryItem item = this.adapter.getSuggestion(position);
            this.listener.onSuggest(item.url);
        }
    }

}
