package unnamed;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * The banner's pages: every model 200 times over, so that a banner started in the middle
 * (BannerViewPager starts at items.size() * 100) can go round either way.
 */
public class BannerPagerAdapter extends PagerAdapter {

    public List items;
    private final BannerView bannerView;

    public BannerPagerAdapter(BannerView bannerView, List items) {
        this.bannerView = bannerView;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size() * 200;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int index = position % items.size();
        View page = bannerView.createPage((BannerModel) items.get(index), index);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
