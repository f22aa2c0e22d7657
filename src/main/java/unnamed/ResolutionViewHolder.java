package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds one resolution row's views so a recycled row skips findViewById.
 */
final class ResolutionViewHolder {

    final ResolutionAdapter adapter;

    TextView typeText;

    ImageView playingImage;

    private ResolutionViewHolder(ResolutionAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * The byte argument is ignored; it only selects this constructor.
     */
    ResolutionViewHolder(ResolutionAdapter adapter, byte unused) {
        this(adapter);
    }
}
