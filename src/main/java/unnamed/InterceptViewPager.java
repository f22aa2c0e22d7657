/*
 * ViewPager that, once it decides to intercept a touch stream such as a horizontal swipe, tells
 * its parent not to intercept the rest of that gesture. An enclosing scrolling view therefore
 * cannot take over mid-swipe. Every intercept decision is logged.
 */
package unnamed;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class InterceptViewPager extends ViewPager {

    private static final String TAG = InterceptViewPager.class.getSimpleName();

    public InterceptViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean ret = super.onInterceptTouchEvent(ev);
        LogUtils.debug(TAG, "onInterceptTouchEvent.ret=" + ret);
        if (ret) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return ret;
    }
}
