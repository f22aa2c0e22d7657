/*
 * Keeps a row's nested GridView for BannerRowAdapter to reach when the row is reused.
 */
package unnamed;

import android.widget.GridView;

public final class BannerRowHolder {
  GridView gridView;
}
