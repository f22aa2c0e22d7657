/*
 * Builds a detail page header by inflating specdetail_header into this view and filling its image,
 * title and intro from a HeaderData. The image is as wide as the screen, or as its long side in
 * landscape, and 0.33125 times that tall. Images come from the shared universal image loader: a
 * live bitmap in its memory cache is used directly, and otherwise the image loads asynchronously
 * with memory and disk caching.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lixiangdong.fzk.R;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class SpecDetailHeaderView extends RelativeLayout {

    private static final String TAG = SpecDetailHeaderView.class.getSimpleName();

    private ImageLoader imageLoader = null;

    private MemoryCache memoryCache = null;

    private DisplayImageOptions displayOptions = null;

    private int width;

    private int height;

    private ImageView imageView;

    private TextView titleView;

    private TextView descriptionView;

    public SpecDetailHeaderView(Context context) {
        super(context);
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            this.width = ScreenUtils.getScreenLongSide(context);
        } else {
            this.width = ScreenUtils.getScreenWidth(context);
        }
        // Example: a width of 1080 px gives (int) (1080 * 0.33125) = 357 px, because the cast
        // truncates 357.75.
        this.height = (int) (this.width * 0.33125d);
        this.imageLoader = ImageLoader.getInstance();
        this.memoryCache = this.imageLoader.getMemoryCache();
        DisplayImageOptions.Builder imageOptionsBuilder = new DisplayImageOptions.Builder();
        // A transparent placeholder shows while loading, and IN_SAMPLE_INT lets the loader decode
        // a reduced image by an integer sample factor.
        imageOptionsBuilder.showImageOnLoading(R.drawable.transparent);
        imageOptionsBuilder.cacheInMemory(true);
        imageOptionsBuilder.cacheOnDisk(true);
        imageOptionsBuilder.imageScaleType(ImageScaleType.IN_SAMPLE_INT);
        this.displayOptions = imageOptionsBuilder.build();
        // Inflating with attachToRoot set to true adds the layout as children of this view and
        // returns this view, so the lookups below search its own children.
        ViewGroup viewGroup = (ViewGroup) ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.specdetail_header, this, true);
        this.imageView = (ImageView) viewGroup.findViewById(R.id.up_img);
        this.titleView = (TextView) viewGroup.findViewById(R.id.title);
        this.descriptionView = (TextView) viewGroup.findViewById(R.id.description);
        this.imageView.setLayoutParams(new LayoutParams(this.width, this.height));
    }

    public void setHeaderData(HeaderData headerData) {
        ImageView imageView = this.imageView;
        String imageUrl = headerData.imageUrl;
        // A cached bitmap is used directly unless it has been recycled, since drawing a recycled
        // bitmap fails. In every other case displayImage loads the image into the view
        // asynchronously.
        Bitmap bitmap = this.memoryCache.get(imageUrl);
        if (bitmap == null || bitmap.isRecycled()) {
            this.imageLoader.displayImage(imageUrl, imageView, this.displayOptions);
        } else {
            imageView.setImageBitmap(bitmap);
        }
        this.titleView.setText(headerData.title);
        this.descriptionView.setText(headerData.intro);
    }
}
