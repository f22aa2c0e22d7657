package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

/** The views of one RankingAdapter row, kept in the row's tag. */
final class RankingViewHolder {
    TextView number;
    ImageView poster;
    TextView title;
    TextView rating;
    TextView actors;
    TextView update;
    TextView mobileOnly;
}
