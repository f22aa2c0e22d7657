/*
 * A ViewPager for the looping banner. The constructor sets up screen sizes for the current
 * orientation, and each item position is shifted into the middle of the adapter's repeated pages.
 */
package com.baidu.video.ui.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;

import unnamed.BannerPagerAdapter;
import unnamed.InterceptViewPager;
import unnamed.ScreenUtils;
import android.support.v4.view.PagerAdapter;

public class BannerViewPager extends InterceptViewPager  {

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        if(context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ScreenUtils.initLandscapeSize(context);
        } else {
            ScreenUtils.initPortraitSize(context);
        }
    }
    
    @Override
	public void setCurrentItem(int item) {
		// The index is wrapped by the adapter's page count and then added to the offset. With 5
		// banner items the offset is 500, so item 3 on an adapter with more than 3 pages becomes
		// page 503; other adapters get no offset.
		super.setCurrentItem(getOffsetAmount() + (item % getAdapter().getCount()));
	}
    
	@Override
	public final void setCurrentItem(int item, boolean smoothScroll) {
		super.setCurrentItem(getOffsetAmount() + (item % getAdapter().getCount()), smoothScroll);
	}

    // start in the middle of the repeated pages so the banner can loop both ways
    private int getOffsetAmount() {
        PagerAdapter adapter = getAdapter();
        if (adapter instanceof BannerPagerAdapter) {
			return ((BannerPagerAdapter)adapter).items.size()*100;
		}
        return 0;
    }

}
