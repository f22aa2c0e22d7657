/*
 * Shows up to nine video sites, each as an icon and a name, from a list of Site objects passed to
 * the constructor. getCount caps the reported size, so entries past the ninth are not shown.
 * getView loads each logo through the shared ImageLoader with a transparent placeholder and both
 * memory and disk caching.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lixiangdong.fzk.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

public class VideoSiteAdapter extends BaseAdapter {
    private final static String TAG = VideoSiteAdapter.class.getSimpleName();

    /**
     * Upper bound on the count: with 12 sites getCount returns 9, and with 5 it returns 5.
     */
    private final int MAX_SITES = 9;

    private Context context;
    private LayoutInflater inflater;
    private ArrayList sites = new ArrayList();

    private ImageLoader imageLoader = null;
    private DisplayImageOptions imageOptions;

    public VideoSiteAdapter(Context c, ArrayList arr) {
        LogUtils.d(TAG, "sitesAdapter....");
        context = c;
        // The given list replaces the empty one from the field initializer, and its elements must
        // be Site objects because getView casts them.
        sites = arr;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        imageLoader = ImageLoader.getInstance();
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.showImageOnLoading(R.drawable.transparent);
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        builder.imageScaleType(ImageScaleType.IN_SAMPLE_INT);
        imageOptions =  builder.build();

    }

    @Override
    public int getCount() {

        int sitesSize = sites.size();
        LogUtils.d(TAG, "size of videosite = " + sitesSize);
        return sitesSize > MAX_SITES ? MAX_SITES : sitesSize;
    }

    @Override
    public Object getItem(int position) {
        return sites.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LinearLayout item = null;

        if (convertView == null) {
            // Recycled rows are reused as they are, and only their icon and title are rebound.
            item = (LinearLayout) inflater.inflate(R.layout.video_site_item, null);
        } else {
            item = (LinearLayout) convertView;
        }

        ImageView icon = (ImageView) item.findViewById(R.id.icon);
        TextView  textView = (TextView) item.findViewById(R.id.title);


        String iconUrl = ((Site)sites.get(position)).siteLogo;
        imageLoader.displayImage(iconUrl, icon, imageOptions);
        textView.setText(((Site)sites.get(position)).siteName);

        return item;

    }
}
