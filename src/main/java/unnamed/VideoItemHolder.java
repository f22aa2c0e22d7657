/*
 * Caches the views of one video grid cell, so VideoListAdapter can store it as the cell's tag and
 * rebind recycled cells without looking the views up again.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.video.ui.widget.TextViewEllipseEnd;

final class VideoItemHolder {

    public View itemView;

    public RelativeLayout imageArea;

    public ImageView posterImage;

    public TextViewEllipseEnd titleView;

    public TextView durationView;

    public TextView hotView;

    private final VideoListAdapter owner;

    VideoItemHolder(final VideoListAdapter owner1) {
        owner = owner1;
    }

}
