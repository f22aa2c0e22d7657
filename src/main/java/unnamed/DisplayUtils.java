package unnamed;

import android.content.Context;

/** Screen-density conversions. */
public final class DisplayUtils {

    /** Density-independent pixels to pixels, rounded. */
    public static int dipToPx(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
