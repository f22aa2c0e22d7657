/*
 * Lists search suggestions and highlights the typed keyword within each one. The list comes
 * straight from the SuggestResponse passed to the constructor, and setKeyword sets the words to
 * highlight. getView adds color and size spans to every literal occurrence of each space-separated
 * word. When no keyword is set, suggestions are shown as plain text.
 */
package unnamed;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lixiangdong.fzk.R;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SuggestAdapter extends BaseAdapter {
    private String keyword;
    private Context context;
    private LayoutInflater inflater;
    private ArrayList suggestions;
    private SuggestResponse suggestData;

    public SuggestAdapter(final Context context, final SuggestResponse suggestData) {
        this.keyword = null;
        this.suggestions = new ArrayList();
        this.context = context;
        this.suggestData = suggestData;
        // Replaces the empty list created above, so the adapter reads the response's own list.
        this.suggestions = this.suggestData.suggestions;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public final void setKeyword(final String keyword) {
        this.keyword = keyword;
    }

    @Override
    public final int getCount() {
        return this.suggestions.size();
    }

    @Override
    public final Object getItem(final int position) {
        return this.suggestions.get(position);
    }

    @Override
    public final long getItemId(final int position) {
        return position;
    }

    @Override
    public final View getView(final int position, final View convertView, final ViewGroup viewGroup) {
        ViewGroup view;
        if (convertView == null) {
            view = (ViewGroup) this.inflater.inflate(R.layout.search_suggest_list_item, null);
        } else {
            // Recycled rows are cast to RelativeLayout, so the root of the item layout must be
            // one.
            view = (RelativeLayout) convertView;
        }
        final TextView viewById = (TextView) view.findViewById(R.id.suggest_item);
        String keyw = (String) this.suggestions.get(position);
        if (this.keyword == null) {
            viewById.setText(keyw);
        } else {
            final SpannableString spannableString = new SpannableString(keyw);
            try {
                String[] split;
                // Each space-separated word is quoted so that it matches literally; for keyword
                // "star war" and suggestion "star wars", spans cover "star" from 0 to 4 and "war"
                // from 5 to 8.
                for (int length = (split = this.keyword.split(" ")).length, i = 0; i < length; ++i) {
                    final String term = split[i];
                    String regexp = Pattern.quote(term);
                    final Matcher matcher = Pattern.compile(regexp).matcher(keyw);
                    while (matcher.find()) {
                        final ForegroundColorSpan what = new ForegroundColorSpan(-6776662);
                        spannableString.setSpan(what, matcher.start(), matcher.end(), 18);
                        // Matches are also drawn at size 18; the true argument makes that unit
                        // density-independent pixels.
                        final AbsoluteSizeSpan what2 = new AbsoluteSizeSpan(18, true);
                        spannableString.setSpan(what2, matcher.start(), matcher.end(), 18);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            viewById.setText((CharSequence) spannableString);
        }
        return view;
    }
}
