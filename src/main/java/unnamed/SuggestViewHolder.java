package unnamed;

import android.widget.TextView;

/** The views of a UrlSuggestAdapter row: page title and address. */
final class SuggestViewHolder {
    TextView titleView;
    TextView urlView;

    /** The byte argument is ignored; it only selects this package-visible constructor. */
    SuggestViewHolder(byte unused) {
    }
}
