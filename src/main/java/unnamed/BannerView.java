/*
 * Shows BannerModel pages in a pager, through BannerPagerAdapter calling back into createPage, at
 * a height fixed to two fifths of the portrait width. start() schedules turnTask, which moves one
 * page forward and posts itself again while running is true. stop() clears the flag and removes
 * the pending post. Each page keeps its model index as a tag, so onClick can report the model even
 * though the adapter repeats the models.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.video.ui.widget.BannerTipView;
import com.baidu.video.ui.widget.BannerViewPager;
import com.lixiangdong.fzk.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * The home banner: pictures of the featured videos, each with its title and a corner ribbon,
 * turning to the next one every few seconds between start() and stop(). A tap reports the
 * index of the model the page shows.
 */
public class BannerView extends FrameLayout implements View.OnClickListener {

    /**
     * Milliseconds between automatic turns, and also before the first turn after start().
     */
    private static final long TURN_DELAY = 5000;

    private BannerViewPager pager;
    private BannerPagerAdapter adapter;
    private AdapterView.OnItemClickListener itemClickListener;
    private DisplayImageOptions displayOptions;
    private int bannerHeight;
    private boolean running;

    private Runnable turnTask = new Runnable() {
        @Override
        public void run() {
            // With zero or one model there is nothing to turn to, but the task still posts itself
            // again while running.
            if (adapter != null && adapter.items.size() > 1) {
                int next = pager.getCurrentItem() + 1;
                if (next < adapter.getCount()) {
                    // the pager adds its middle offset to what it is given
                    pager.setCurrentItem(next - adapter.items.size() * 100, true);
                } else {
                    // At the last of the items.size() * 200 pages it jumps, without animation,
                    // back to 0, which the pager places in the middle again.
                    pager.setCurrentItem(0, false);
                }
            }
            // Checking the flag after the turn lets stop() end the loop even when it is called
            // during a turn.
            if (running) {
                postDelayed(this, TURN_DELAY);
            }
        }
    };

    public BannerView(Context context) {
        super(context);
        // For example, a portrait width of 720 px gives a banner 288 px high; onMeasure forces
        // this height.
        bannerHeight = ScreenUtils.getPortraitWidth(context) * 2 / 5;
        pager = new BannerViewPager(context, null);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.transparent)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // a list lays its headers out with any height; the banner keeps its own
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(bannerHeight, MeasureSpec.EXACTLY));
    }

    public void setBannerModels(ArrayList<BannerModel> models) {
        // A new adapter is made on each call; with an empty list, getCount is 0, no page is built
        // and setCurrentItem is skipped.
        adapter = new BannerPagerAdapter(this, models);
        pager.setAdapter(adapter);
        if (models.size() > 0) {
            pager.setCurrentItem(0);
        }
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void start() {
        // The guard keeps a second start() from posting a second turnTask, which would turn the
        // pages twice as often.
        if (!running) {
            running = true;
            postDelayed(turnTask, TURN_DELAY);
        }
    }

    public void stop() {
        running = false;
        // The pending post is removed here; the cleared flag covers a turn that is already
        // running.
        removeCallbacks(turnTask);
    }

    public int getBannerHeight() {
        return bannerHeight;
    }

    /** One page: the picture, the title along the bottom, the ribbon in the top left corner. */
    View createPage(BannerModel model, int index) {
        Context context = getContext();
        FrameLayout page = new FrameLayout(context);
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        page.addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        ImageLoader.getInstance().displayImage(model.imgUrl, image, displayOptions);

        TextView title = new TextView(context);
        title.setText(model.title);
        title.setTextColor(Color.WHITE);
        title.setSingleLine(true);
        title.setBackgroundResource(R.color.lb_overlay);
        int padding = DisplayUtils.dipToPx(context, 6.0F);
        title.setPadding(padding, padding, padding, padding);
        page.addView(title, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        BannerTipView tip = new BannerTipView(context);
        tip.setText(model.typeName);
        page.addView(tip, new LayoutParams(DisplayUtils.dipToPx(context, 80.0F),
                DisplayUtils.dipToPx(context, 46.0F), Gravity.TOP | Gravity.LEFT));

        // The tag holds the index in the model list, not the pager position, because positions
        // repeat every items.size() pages.
        page.setTag(Integer.valueOf(index));
        page.setOnClickListener(this);
        return page;
    }

    @Override
    public void onClick(View page) {
        if (itemClickListener != null) {
            int index = ((Integer) page.getTag()).intValue();
            // The index is passed as both position and id, and the AdapterView argument is null
            // because the pager is not an AdapterView.
            itemClickListener.onItemClick(null, page, index, index);
        }
    }
}
