/*
 * Shows a VideoListFragment for a hotspot list passed by the launching screen, starting at a given
 * index. Every touch is fed through a GestureDetector built on UserDetailGestureListener. Static
 * accessors expose the fragment, the fling thresholds, the swipe flag and the swipeable rectangle
 * to outside code, and setSwipeState sets the last two.
 */
package com.baidu.video.ui;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.lixiangdong.fzk.R;

import java.util.ArrayList;

import unnamed.BaseFragmentActivity;
import unnamed.UserDetailGestureListener;
import unnamed.VideoListFragment;

public class UserDetailActivity extends BaseFragmentActivity {

    private VideoListFragment detailFragment = null;

    // 是否处于可以切换状态
    private boolean swiping = false;

    // 视频list的可滑动区域范围
    private Rect touchRect;

    // 滑动手势判定用的x方向和y方向的阈值
    private static int FLING_MIN_X = 80;
    /**
     * Both thresholds are static pixel values, so the resource values loaded in onCreate replace
     * them for all instances and remain after this activity is gone.
     */
    private static int FLING_MAX_Y = 150;

    // 手势的Listener
    private GestureDetector.OnGestureListener gestureListener = new UserDetailGestureListener(
            this);

    /**
     * Built in onCreate from gestureListener, which already exists because field initializers run
     * before onCreate.
     */
    private GestureDetector gestureDetector;

    public static VideoListFragment getDetailFragment(UserDetailActivity activity) {
        return activity.detailFragment;
    }

    public static int getFlingMinX() {
        return FLING_MIN_X;
    }

    public static int getFlingMaxY() {
        return FLING_MAX_Y;
    }

    public static boolean isSwiping(UserDetailActivity activity) {
        return activity.swiping;
    }

    public static Rect getTouchRect(UserDetailActivity activity) {
        return activity.touchRect;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.default_frame_container);
        gestureDetector = new GestureDetector(this, gestureListener);

        // Loaded before any touch can reach the detector, so gestures never see the initial 80 and
        // 150 defaults once onCreate has run.
        FLING_MIN_X = getResources().getDimensionPixelSize(R.dimen.radar_list_fling_min_x);
        FLING_MAX_Y = getResources().getDimensionPixelSize(R.dimen.radar_list_fling_max_y);

        detailFragment = new VideoListFragment();

        Intent intent = getIntent();
        // Extras match those written by VideoActivity.openHotspot: the list under "user_info_list"
        // and a boxed Integer under "user_index".
        final ArrayList videoList = (ArrayList) intent
                .getSerializableExtra("user_info_list");
        final int index = (Integer) intent.getSerializableExtra("user_index");

        // With no list extra, the fragment is still committed, just without a hotspot list set.
        if (videoList != null) {
            if (videoList.get(index) != null) {
                detailFragment.setHotspotList(videoList, index);
            }
        }

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.frame_container, detailFragment);
        transaction.commit();
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // When the detector reports a recognized gesture, the event is rewritten to ACTION_CANCEL
        // before normal dispatch, so child views drop their current touch instead of treating it
        // as a tap or scroll.
        if (gestureDetector.onTouchEvent(event)) {
            event.setAction(MotionEvent.ACTION_CANCEL);
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that no child consumed reach the detector here, and its result decides whether
        // the activity consumes them.
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * Stores whether the list is in a switchable state and the area where swipes count; isSwiping
     * and getTouchRect read them back.
     */
    public final void setSwipeState(final boolean swipeState, final Rect swipeableRect) {
        this.swiping = swipeState;
        this.touchRect = swipeableRect;
    }
}
