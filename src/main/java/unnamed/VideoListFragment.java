/*
 * Shows the videos of one nearby hotspot from a list of hotspots and lets the user move between
 * hotspots, play, download or favorite videos, and report the ones selected. onCreateView builds
 * the views once and wires helper listener objects that reach back into package-private fields
 * such as editMode, selectState, videoAdapter and the buttons. onActivityCreated starts the first
 * load through NearbyHotspotLoader, and its results arrive in handleMessage as what 0 (videos for
 * a POI id) or what 1 (failure). Edit mode switches the adapter to check boxes and shows the
 * bottom bar with the select-all and report buttons.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.baidu.video.browser.BrowserHomeActivity;
import com.baidu.video.model.NearbyHotspotCollection;
import com.baidu.video.model.NearbyVideoInfo;
import com.baidu.video.ui.UserDetailActivity;
import com.baidu.video.ui.widget.ChannelTitleBar;
import com.baidu.video.ui.widget.PopupDialog;
import com.lixiangdong.fzk.R;

import java.util.ArrayList;

public class VideoListFragment extends BaseFragment implements OnClickListener, OnTouchListener {
    private static final String TAG = VideoListFragment.class.getSimpleName();
    /**
     * Index into hotspots; navigateHotspot keeps it within 0 to size minus 1.
     */
    private int currentIndex;
    ChannelTitleBar titleBar;
    private ViewGroup bottomBar;
    private View bottomShadow;
    TextView placeTitle;
    private TextView editButton;
    /**
     * Must be set through setHotspotList before results arrive, because handleMessage locks on it.
     */
    NearbyHotspotCollection.HotspotInfo currentHotspot = null;
    private ArrayList hotspots = null;
    UserDetailActivity activity = null;
    private NearbyHotspotLoader hotspotLoader = null;
    RadarVideoAdapter videoAdapter = null;
    private ListView videoList = null;
    Button selectAllButton = null;
    Button deleteButton = null;
    private View radarHelper = null;
    /**
     * Shared with the listener classes, which read it and can switch it off.
     */
    boolean editMode = false;
    CollectStore favoriteManager;
    /**
     * 0 after a reset, 2 after select-all; EditStateListener also overwrites it with the adapter's
     * reported state.
     */
    int selectState = 0;
    private PlayerController userManager;
    private OnItemClickListener itemClickListener = new HotspotVideoSelectClickListener(this);
    private RadarItemActionListener itemActionListener = new VideoActionListener(this);
    private AnimationStateListener itemSelectionListener = new ListLayoutListener(this);
    private OnClickListener titleClickListener = new HotspotVideoTitleBarClickListener(this);
    private ListStateListener selectionListener = new EditStateListener(this);

    /**
     * The index must lie within the list, or get throws before currentHotspot is set.
     */
    public final void setHotspotList(ArrayList hotspotList, int index) {
        this.hotspots = hotspotList;
        this.currentIndex = index;
        this.currentHotspot = (NearbyHotspotCollection.HotspotInfo) this.hotspots.get(this.currentIndex);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle bundle) {
        // Without a container no view is built and nothing is wired.
        if (container == null) {
            return null;
        }
        // The view tree, adapter and listeners are built only on the first call; later calls reuse
        // rootView as it is.
        if (this.rootView == null) {
            this.activity = (UserDetailActivity) super.activity;
            this.context = this.activity.getBaseContext();

            this.userManager = (PlayerController) ConfigProvider.getInstance(this.context);
            this.hotspotLoader = new NearbyHotspotLoader(this.activity, this.handler);
            this.videoAdapter = new RadarVideoAdapter(this.context);
            this.rootView = (ViewGroup) this.activity.getLayoutInflater().inflate(R.layout.user_detail_fragment, null);
            this.titleBar = (ChannelTitleBar) this.rootView.findViewById(R.id.channel_titlebar);
            this.titleBar.setOnClickListener(this.titleClickListener);
            this.placeTitle = (TextView) this.rootView.findViewById(R.id.place_title);
            this.editButton = (TextView) this.rootView.findViewById(R.id.edit);
            this.editButton.setOnClickListener(this);
            // The page name is used as the tag for play and download click statistics.
            this.pageName = getString(R.string.nearby) + "_" + getString(R.string.nearby_video_list_text);

            this.videoList = (ListView) this.rootView.findViewById(R.id.user_video_list);

            this.bottomBar = (ViewGroup) this.rootView.findViewById(R.id.bottom);
            this.bottomShadow = this.rootView.findViewById(R.id.bottom_shadow);
            this.selectAllButton = (Button) this.rootView.findViewById(R.id.select_all);

            this.deleteButton = (Button) this.rootView.findViewById(R.id.delete);
            // The delete button is relabelled so it acts as the report button.
            this.deleteButton.setText(getString(R.string.report));
            this.videoList.setAdapter(this.videoAdapter);

            // The loading and error views sit below the title bar.
            LayoutParams belowTitle = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            belowTitle.addRule(RelativeLayout.BELOW, R.id.titlebar);
            setLoadingViewParams(belowTitle);
            setErrorViewParams(belowTitle);

            this.videoList.setOnItemClickListener(this.itemClickListener);
            this.videoAdapter.setStateListener(this.selectionListener);
            this.videoAdapter.setOnItemClickListener(this.itemActionListener);
            this.videoAdapter.setOnAnimationListener(this.itemSelectionListener);
            // Deferred by 500 ms because getHeight returns 0 for views not yet laid out.
            AsyncUtil.postDelayed(new ListHeightUpdater(this), 500);
            this.deleteButton.setOnClickListener(this);
            this.selectAllButton.setOnClickListener(this);
            if (this.currentHotspot != null) {
                this.placeTitle.setText(this.currentHotspot.mAddress);
            }
            // The helper overlay is added only while userManager.hasNext is true; touching it or
            // the root goes to onTouch, which removes it.
            if (this.userManager.hasNext()) {
                this.radarHelper = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.radar_page_helper, null);
                LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

                ((ImageView) this.radarHelper.findViewById(R.id.radar_helper_center)).setBackgroundResource(R.drawable.radar_user_detail_helper);
                this.rootView.addView(this.radarHelper, params);
                this.radarHelper.setOnTouchListener(this);

                this.rootView.setOnTouchListener(this);
            }
        }
        // Refetched on every call, outside the first-build block, so it is set even when rootView
        // is reused.
        this.favoriteManager = (CollectStore) ServiceLocator.getInstance(this.context.getApplicationContext());
        return super.onCreateView(layoutInflater, container, bundle);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The edit button stays hidden until handleMessage or a cached page shows at least one
        // video.
        this.editButton.setVisibility(View.INVISIBLE);
        showLoading(getString(R.string.getting_video));
        this.hotspotLoader.loadHotspot(this.currentHotspot);
    }

    /**
     * A direction of -1 moves back and 1 moves forward; any other value reloads the current index.
     * Going past either end clamps the index and only shows a toast. For example, with 3 hotspots
     * at index 2, direction 1 gives 3, which is clamped back to 2, and nothing is reloaded.
     */
    public final void navigateHotspot(int direction) {
        AnimationSet animationSet = new AnimationSet(false);
        // The translate has zero offsets, so only the 850 ms fade from 0 to 1 is visible.
        animationSet.addAnimation(new TranslateAnimation(0.0f, 0.0f, 0.0f, 0.0f));
        animationSet.addAnimation(new AlphaAnimation(0.0f, 1.0f));
        animationSet.setDuration(850);
        this.videoList.setAnimation(animationSet);
        if (direction == -1) {
            this.currentIndex--;
        } else if (direction == 1) {
            this.currentIndex++;
        }
        if (this.currentIndex < 0) {
            this.currentIndex = 0;
            Toaster.show(this.context, this.context.getResources().getString(R.string.scrolled_to_first));
        } else if (this.currentIndex >= this.hotspots.size()) {
            this.currentIndex = this.hotspots.size() - 1;
            Toaster.show(this.context, this.context.getResources().getString(R.string.scrolled_to_end));
        } else {
            showLoading();
            // Leaving edit mode before switching clears the selection; toggleEditMode then sets
            // editMode to false and updateEditState replaces the label set just before it.
            if (this.editMode) {
                this.editButton.setText(getResources().getString(R.string.report_cancel));
                this.editButton.setTextColor(getResources().getColor(R.color.radar_report_cancel_text_color));
                this.bottomBar.setVisibility(View.VISIBLE);
                this.bottomShadow.setVisibility(View.VISIBLE);
                toggleEditMode();
            }
            this.currentHotspot = (NearbyHotspotCollection.HotspotInfo) this.hotspots.get(this.currentIndex);
            this.placeTitle.setText(this.currentHotspot.mAddress);
            // A cached page for the POI id is shown at once; otherwise the button is hidden and a
            // network load starts.
            if (this.videoAdapter.loadCachedPage(this.currentHotspot.mPoiId, true)) {
                hideLoading();
                this.videoList.setVisibility(View.VISIBLE);
                this.videoList.setSelection(0);
                if (this.videoAdapter.getCount() > 0) {
                    this.editButton.setVisibility(View.VISIBLE);
                    return;
                }
                this.editButton.setVisibility(View.INVISIBLE);
                return;
            }
            this.editButton.setVisibility(View.INVISIBLE);
            showLoading(getString(R.string.getting_video));
            this.hotspotLoader.loadHotspot(this.currentHotspot);
        }
    }

    public final void refreshVideos() {
        this.videoAdapter.hideExpanded();
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                // Results are matched to the current hotspot by POI id, so a reply for a hotspot
                // the user has already left is dropped. For example, a reply for POI 5 that
                // arrives after a move to POI 7 is ignored.
                synchronized (this.currentHotspot) {
                    if (this.currentHotspot.mPoiId == message.arg1) {
                        hideLoading();
                        this.videoList.setVisibility(View.VISIBLE);
                        this.videoAdapter.setVideos(this.currentHotspot.mPoiId, (ArrayList) message.obj);
                        this.videoList.setSelection(0);
                        // An empty list leaves the edit button hidden from the earlier load.
                        if (((ArrayList) message.obj).size() > 0) {
                            this.editButton.setVisibility(View.VISIBLE);
                            return;
                        }
                        return;
                    }
                    return;
                }
            // Failure shows the error view; its retry button is handled in onRetryClick.
            case 1:
                showErrorView();
                return;
            default:
                return;
        }
    }

    public final void openVideo(NearbyVideoInfo videoInfo) {
        Intent intent = new Intent(this.activity, BrowserHomeActivity.class);
        intent.putExtra("from_video_radar", true);
        intent.putExtra("video_url", videoInfo.getVideoUrl());
        intent.putExtra("can_sniffer", false);
        startActivity(intent);
    }

    /**
     * Flips edit mode and resets selectState to 0; leaving edit mode also sets the adapter's
     * selected count to 0. The final look of the button and bar comes from updateEditState, which
     * runs last.
     */
    private void toggleEditMode() {
        this.editMode = !this.editMode;
        this.selectState = 0;
        this.videoAdapter.setCheckMode(this.editMode);
        if (this.editMode) {
            this.bottomBar.setVisibility(View.VISIBLE);
            this.bottomShadow.setVisibility(View.VISIBLE);
        } else {
            this.videoAdapter.setSelectedCount(0);
            this.bottomBar.setVisibility(View.GONE);
            this.bottomShadow.setVisibility(View.GONE);
        }
        resetSelection();
        updateEditState(this.editMode);
    }

    /**
     * In edit mode the edit button shows the cancel label and the bottom bar is visible. Otherwise
     * the bar is hidden, and the edit button shows the report label only when the adapter has
     * items.
     */
    void updateEditState(boolean state) {
        if (state) {
            this.editButton.setVisibility(View.VISIBLE);
            this.bottomBar.setVisibility(View.VISIBLE);
            this.bottomShadow.setVisibility(View.VISIBLE);
            this.editButton.setText(getResources().getString(R.string.report_cancel));
            this.editButton.setTextColor(getResources().getColor(R.color.radar_report_cancel_text_color));
            return;
        }
        if (this.videoAdapter.getCount() > 0) {
            this.editButton.setVisibility(View.VISIBLE);
            this.editButton.setText(getResources().getString(R.string.report));
            this.editButton.setTextColor(getResources().getColor(R.color.radar_report_text_color));
        } else {
            this.editButton.setVisibility(View.INVISIBLE);
        }
        this.bottomBar.setVisibility(View.GONE);
        this.bottomShadow.setVisibility(View.GONE);
    }

    /**
     * Clears every selection in the adapter and restores the select-all label, but leaves
     * selectState for the caller to set.
     */
    private void resetSelection() {
        this.videoAdapter.deselectAll();
        this.selectAllButton.setText(R.string.select_all);
    }

    @Override
    protected final void onRetryClick(View tagView) {
        // Only the full-retry tag reloads the current hotspot; super runs for every tag.
        switch (((Integer) tagView.getTag()).intValue()) {
            case R.id.btn_full_retry:
                this.hotspotLoader.loadHotspot(this.currentHotspot);
                showLoading();
                break;
        }
        super.onRetryClick(tagView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Outside edit mode the delete button does nothing; in edit mode it opens the confirm
            // dialog, and DeleteDialogCallback does the reporting.
            case R.id.delete:
                if (this.editMode) {
                    PopupDialog dialog = new PopupDialog(this.activity, new DeleteDialogCallback(this));
                    dialog.setTitle(dialog.loadString(R.string.report)).setMessage(dialog.loadString(R.string.report_to_confirm)).setPositiveButton(dialog.loadString(R.string.ok)).setNegativeButton(dialog.loadString(R.string.cancel)).show();
                    return;
                }
                return;
            case R.id.select_all:
                // Select-all alternates: a second press from state 2 clears the selection and
                // returns to state 0.
                if (this.selectState == 2) {
                    this.selectState = 0;
                    resetSelection();
                    return;
                }
                this.selectState = 2;
                this.videoAdapter.selectAll();
                this.selectAllButton.setText(R.string.select_reverse);
                return;
            case R.id.edit:
                // In edit mode the press leaves edit mode and logs event 10042; otherwise it
                // enters edit mode. Either way, the labels set first are overwritten by
                // updateEditState inside toggleEditMode.
                if (this.editMode) {
                    this.editButton.setText(getResources().getString(R.string.report_cancel));
                    this.editButton.setTextColor(getResources().getColor(R.color.radar_report_cancel_text_color));
                    this.bottomBar.setVisibility(View.VISIBLE);
                    this.bottomShadow.setVisibility(View.VISIBLE);
                    toggleEditMode();
                    ActionLogger.getInstance();
                    ActionLogger.log(this.context, 10042);
                    return;
                }
                this.editButton.setText(getResources().getString(R.string.report));
                this.editButton.setTextColor(getResources().getColor(R.color.radar_report_text_color));
                this.bottomBar.setVisibility(View.GONE);
                this.bottomShadow.setVisibility(View.GONE);
                toggleEditMode();
                return;
            default:
                return;
        }
    }

    @Override
    public final void onDestroyView() {
        // Clears the adapter's cached pages so they do not outlive this view.
        if (this.videoAdapter != null) {
            this.videoAdapter.clearCache();
        }
        super.onDestroyView();
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // While userManager.hasNext is true, each touch removes the helper overlay if it is still
        // there, calls reload and consumes the event; otherwise the touch passes on.
        if (this.userManager.hasNext()) {
            if (this.radarHelper != null) {
                this.rootView.removeView(this.radarHelper);
                this.radarHelper = null;
            }
            this.userManager.reload();
            return true;
        }
        return false;
    }
}
