/*
 * Keeps a row's nested GridView for VideoRowAdapter to reach when the row is reused.
 */
package unnamed;

import android.widget.GridView;

public final class VideoRowHolder {
  GridView gridView;
}
