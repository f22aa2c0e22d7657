/*
 * Shows hotspots near the device's position in three tabs (a map, a pull-to-refresh list and a
 * city list), plus a radar scan screen. Most control passes through handleMessage. A refresh or
 * scan clears the last location fix and starts the location loader, whose start, success, timeout
 * and failure messages lead to submitting the hotspot collection; the load result then either
 * widens the search radius or fills the list, the map overlay and the zoom. The isLoading and
 * command fields of the shared hotspots collection block overlapping requests and decide whether
 * the refresh dialog and list are updated. onCreateView builds the view tree once and keeps it;
 * setupMapView must run before any map, zoom or dialog code.
 */
package unnamed;

import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AbsoluteLayout;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MapView;
import com.baidu.video.model.NearbyHotspotCollection;
import com.baidu.video.model.NetRequestCommand;
import com.baidu.video.ui.NearbyMapActivity;
import com.baidu.video.ui.VideoActivity;
import com.baidu.video.ui.widget.MapViewContainer;
import com.baidu.video.ui.widget.SliderTabView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lixiangdong.fzk.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

/**
 * Acts as the click listener for the map controls and the scan button, and as the touch listener
 * that dismisses the radar help overlay.
 */
public class NearbyFragment extends BaseFragment
        implements View.OnClickListener, View.OnTouchListener {

    static final String TAG = NearbyFragment.class.getSimpleName();

    VideoActivity activity = null;

    /**
     * Owns the location client, its retry counter and the last fix; it reports progress by sending
     * messages to this fragment's handler.
     */
    private NearbyLocationLoader locationRequester = null;

    /** Nearby hotspots list */
    private ListView listView = null;

    /** Nearby hotspot list adapter */
    NearbyHotspotAdapter hotspotAdapter = null;
    /** Store and load nearly hotspots */
    NearbyHotspotCollection hotspots;
    /** frag save last info tab postion */
    int currentTab = 0;

    /**
     * True while the radar rotation runs; the scan button toggles on it, and onStop uses it to
     * stop a scan that is still running.
     */
    boolean scanning = false;

    private Button scanButton = null;
    /**
     * Pool of radar point images. A point can be reused only after its visibility becomes GONE;
     * until then each tick adds a new image.
     */
    private ArrayList scanPoints = new ArrayList();

    /**
     * 0 is the normal map state with refresh and map controls; 1 is the location-collect state
     * with scan controls shown instead.
     */
    int tabState = 0;
    /**
     * Non-null only while the help overlay is attached, so removeHelper can run repeatedly without
     * harm.
     */
    View helperView = null;

    private PullToRefreshListView pullRefreshList;

    private PullRefreshListener refreshListener = new NearbyRefreshListener(this);

    private AdapterView.OnItemClickListener itemClickListener = new HotspotItemClickListener(this);

    /** Hotspots map overlay */
    NearbyHotspotOverlay hotspotOverlay;
    /** scan radar view */
    ViewGroup radarView;
    private View listContainer;
    SliderTabView sliderTab;

    private FrameLayout viewContainer;
    /** map view container */
    MapViewContainer mapContainer;

    /** refresh map button */
    View refreshView;
    private View mapControls;
    private View scanControls;

    private View radarRange;
    MapView mapView;
    private View cityContainer;

    ImageView zoomInButton;
    ImageView zoomOutButton;

    /**
     * Hosts the map activity inside this fragment. Its create, pause, resume and destroy events
     * are forwarded by hand from the fragment lifecycle.
     */
    LocalActivityManager localActivityManager ;
    /**
     * When non-null, it replaces the collection's location before the confirm action queues a user
     * task.
     */
    BDLocation location;

    /**
     * Created only in setupMapView, so it stays null until then; this is why the handler checks it
     * before showing or dismissing.
     */
    LoadingDialog loadingDialog;

    NearbyCityFragment cityFragment;
    /**
     * Config store used for labels, timestamps, the helper flag and per-page blocking checks.
     */
    PlayerController settings;
    /** holds the radar scan points */
    private AbsoluteLayout pointContainer;

    @Override
    public final View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        // The body runs only on the first call, while rootView is null. Later calls reuse the
        // cached tree, along with its adapter, listeners and location client.
        LogUtils.debug("Scheduler", "NearbyFragment-"
                        + "onCreateView");
        // With no parent container there is nowhere to attach the view.
        if (container == null) {
            return null;
        }
        if (rootView == null) {
            activity = (VideoActivity) super.activity;
            context = super.activity.getBaseContext();
            settings = (PlayerController) ConfigProvider.getInstance(context);
            // The loader is built with this fragment's handler, so its messages arrive in
            // handleMessage.
            locationRequester = new NearbyLocationLoader(context, handler);

            rootView = (ViewGroup) activity.getLayoutInflater().inflate(
                    R.layout.nearby_fragment, null);
            localActivityManager =  new LocalActivityManager(super.activity, true);
            // The hosted activity manager must receive the create event before setupMapView starts
            // the map activity in it.
            localActivityManager.dispatchCreate(savedInstanceState);

            locationRequester.prefs = PreferenceStoreFactory
                    .getInstance(locationRequester.context);
            locationRequester.locationClient = new LocationClient(locationRequester.context);
            // Location request options: GPS on, bd09ll coordinates, full address lookup, and a
            // 2000 scan span passed to the client.
            LocationClientOption option = new LocationClientOption();
            option.setOpenGps(true);
            option.setProdName("dbvideo");
            option.setCoorType("bd09ll");
            option.setAddrType("all");
            option.setScanSpan(2000);
            option.setPriority(2);
            locationRequester.locationClient.setLocOption(option);
            locationRequester.locationClient.registerLocationListener(
                    new NearbyLocationListener(locationRequester));
            hotspots = new NearbyHotspotCollection();
            hotspotAdapter = new NearbyHotspotAdapter(context);

            pullRefreshList = (PullToRefreshListView) rootView
                    .findViewById(R.id.hotspots_list);
            pullRefreshList.setDisableScrollingWhileRefreshing(true);
            pullRefreshList.setShowIndicator(false);
            pullRefreshList.setOnRefreshListener(refreshListener);
            // Label 4101 is keyed by this page; handleMessage rewrites it after each successful
            // load.
            pullRefreshList.setLastUpdatedLabel(settings
                    .lookupString(4101, pageName));
            listView = pullRefreshList.getRefreshableView();
            listView.setAdapter(hotspotAdapter);
            listView.setOnItemClickListener(itemClickListener);

            RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            // The loading and error views share these params, so they fill the area below the
            // title bar.
            rlp.addRule(RelativeLayout.BELOW, R.id.titlebar);
            setLoadingViewParams(rlp);
            setErrorViewParams(rlp);
            listContainer = rootView.findViewById(R.id.listview_container);

            sliderTab = (SliderTabView) rootView.findViewById(R.id.slider_tab);
            sliderTab.setFragment(this);

            viewContainer = (FrameLayout) rootView
                    .findViewById(R.id.view_container);

            mapContainer = (MapViewContainer) rootView
                    .findViewById(R.id.mapview_container);
            radarRange = rootView.findViewById(R.id.radar_range);
            scanButton = (Button)rootView.findViewById(R.id.scan_button);
            scanButton.setOnClickListener(this);

            radarView = (ViewGroup)rootView.findViewById(R.id.radar_view);
            pointContainer = (AbsoluteLayout)radarView.findViewById(R.id.point_container);

            cityContainer = viewContainer.findViewById(R.id.cityview_container);

            // Counts the radar user statistic only when the settings report isLoading at creation.
            if (settings.isLoading()) {
                ReportManager.getInstance(context);
                ReportManager.statWithOne(context, "radar_total_user");
            }
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /** Starts the map activity inside the map container and wires its controls. */
    void setupMapView() {
        // Starts the map activity under the id "MapView" and takes its decor view. The refresh and
        // zoom buttons and the MapView all live in that activity's layout.
        View decorView = localActivityManager.startActivity("MapView",
                new Intent(activity, NearbyMapActivity.class)).getDecorView();
        refreshView = decorView.findViewById(R.id.refresh_view);
        refreshView.setOnClickListener(this);
        zoomInButton = (ImageView) decorView.findViewById(R.id.zoom_in);
        zoomInButton.setOnClickListener(this);
        zoomOutButton = (ImageView) decorView.findViewById(R.id.zoom_out);
        zoomOutButton.setOnClickListener(this);
        mapView = (MapView) decorView.findViewById(R.id.bmapView);
        mapContainer.addView(decorView);
        // Starts at zoom 15 with a maximum of 18; zoomMap uses the same 18 ceiling when it enables
        // the buttons.
        mapView.getController().setZoom(15);
        mapView.getController().setMaxZoomLevel(18);
        mapView.setDrawOverlayWhenZooming(true);
        mapView.setBuiltInZoomControls(false);
        mapView.setDragMode(0);
        mapView.setOnTouchListener(new MapTouchListener(this));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // On Honeycomb and later the map uses a software layer.
            mapView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        loadingDialog = new LoadingDialog(activity);
    }

    /** Attaches the city list fragment to its container once. */
    void showCityFragment() {
        // Does nothing if the layout has no city container.
        if (rootView.findViewById(R.id.cityview_container) != null) {
            if (cityFragment == null) {
                cityFragment = new NearbyCityFragment();
                cityFragment.setPageName("allcity");
            }
            if (!cityFragment.isAdded()) {
                NearbyCityFragment fragment = cityFragment;
                // Registers the child at most once, even across repeated calls.
                if (fragment != null && !childFragments.contains(fragment)) {
                    childFragments.add(fragment);
                }
                // The replace transaction runs only while the fragment is not yet added, so a
                // second call does not reattach it.
                fragmentManager.beginTransaction()
                        .replace(R.id.cityview_container, cityFragment).commit();
            }
        }
    }
    
    /**
     * Linear scan of the pool that returns the first GONE point, or null when every point is still
     * showing.
     */
    private ImageView findFreeScanPoint() {
    	for (Iterator<ImageView> it = scanPoints.iterator(); it.hasNext();) {
			ImageView scanPoint = it.next();
			if (scanPoint.getVisibility() == View.GONE) {
				return scanPoint;
			}
		}
    	return null;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        LogUtils.debug("Scheduler", "NearbyFragment-"
                + "onActivityCreated");
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public final void onDestroy() {
        // A tab switch removes the fragment but keeps its view and map for the next show.
        if (!isRemoving()) {
            localActivityManager.dispatchDestroy(activity.isFinishing());
        }
        super.onDestroy();
    }

    /**
     * Does nothing while a load is already running. Otherwise it marks the collection as a REFRESH
     * at the starting 5000 radius and clears the previous fix, so a fresh location is fetched
     * before the request is sent.
     */
    final void refreshData() {
        LogUtils.debug("Scheduler", "refereshData()");

        if (!hotspots.isLoading) {
            hotspots.isLoading = true;
            hotspots.command = NetRequestCommand.REFRESH;
            hotspots.searchRadius = 5000;
            LogUtils.debug("Scheduler", "startRefreshing()");
            locationRequester.lastLocation = null;
            locationRequester.startLocating();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        // Sent by onResume; it deliberately does nothing.
        case -10000:
            break;
        case 0:
            LogUtils.debug("Scheduler", "Start getting Location");
            if (hotspots.command == NetRequestCommand.REFRESH) {
                // Only the map tab (0) shows the dialog; the list tab has its own pull indicator.
                switch (currentTab) {
                case 0:
                    if(loadingDialog!=null)
                        loadingDialog.show();
                default:
            	}
        	}
            break;
        case 1:
            LogUtils.debug("Scheduler",
                    "get location succeeded");

            // Success hands the collection to the loader, which sends it to the network; the reply
            // comes back as message 5 or 6.
            locationRequester.submitCollection(hotspots);
            break;
        case 2:
            LogUtils.debug("Scheduler",
                    "Get Location timeout");
            // Timeout retry logic. If a fix already exists, it resets the counter and stops.
            // Otherwise it retries twice and falls back on the third: count 0 becomes 1 and
            // re-posts, 1 becomes 2 and re-posts, and at 2 it builds a location from the prefs.
            // Each retry is re-posted 5000 ms later.
            if (locationRequester.lastLocation != null) {
                locationRequester.retryCount = 0;
                locationRequester.stopLocating();
            } else if (locationRequester.retryCount >= 2) {
                locationRequester.stopLocating();
                locationRequester.isLocating = false;
                locationRequester.retryCount = 0;
                // fall back to the last saved location
                String latitude = locationRequester.prefs.getString(
                        "latest_location_latitude", "39.995596");
                String longitude = locationRequester.prefs.getString(
                        "latest_location_longitude", "116.400104");
                String address = locationRequester.prefs.getString(
                        "latest_location_addr", "\u5317\u4eac\u5965\u6797\u5339\u514b\u516c\u56ed");
                // The fallback fix is built from the saved prefs or the fixed defaults. Message 1
                // then runs the same submit path as a real fix.
                locationRequester.lastLocation = new BDLocation();
                locationRequester.lastLocation.setAddrStr(address);
                locationRequester.lastLocation.setLatitude(Double.parseDouble(latitude));
                locationRequester.lastLocation.setLongitude(Double.parseDouble(longitude));
                locationRequester.handler.sendEmptyMessage(1);
            } else {
                locationRequester.retryCount++;
                locationRequester.handler.sendEmptyMessageDelayed(2, 5000L);
            }
            
            ActionLogger.getInstance();
            ActionLogger.log(context, 10056);
            break;
        case 3:
            LogUtils.debug("Scheduler",
                    "get location failed");

            ActionLogger.getInstance();
            ActionLogger.log(context, 10056);

            hotspots.isLoading = false;
            hideLoading();
            if (hotspots.command == NetRequestCommand.REFRESH) {
                // On tab 0 the dialog is dismissed, and since there is no break, control continues
                // into h(); tab 1 runs only h().
                switch (currentTab) {
                case 0:
                    if(loadingDialog!=null)
                    loadingDialog.dismiss();
                case 1:
                    pullRefreshList.h();
                default:
                    break;
                }
            }
            break;
        case 7:
            Toast.makeText(context,
                    R.string.network_not_available,
                    Toast.LENGTH_SHORT).show();

            hotspots.isLoading = false;
            hideLoading();
            // REFRESH requests end the dialog and list state. A radar LOAD ends the scan instead,
            // since the scan started that request.
            if (hotspots.command == NetRequestCommand.REFRESH) {
            	if(loadingDialog!=null)
                loadingDialog.dismiss();
                pullRefreshList.h();
            } else {
                stopScanning(null);
            }
            break;
        case 5:
            LogUtils.debug("Scheduler",
                    "load user list succeeded");

            // Widening steps: with five or fewer results at 5000 the radius becomes -1, and at -1
            // it becomes 1000000, each time resubmitting and returning with isLoading still true.
            // At 1000000 there is no case, so whatever came back is shown.
            if (hotspots.hotspotList.size() <= 5) {
                switch (hotspots.searchRadius) {
                case -1:
                    hotspots.searchRadius = 1000000;
                    locationRequester.submitCollection(hotspots);
                    return;
                case 5000:
                    hotspots.searchRadius = -1;
                    locationRequester.submitCollection(hotspots);
                    return;
                }
            }

            hotspots.isLoading = false;

            // Runs for both REFRESH and LOAD, so the map zoom follows every successful load.
            computeZoomLevel();
            if (hotspots.command == NetRequestCommand.REFRESH) {
            	if(loadingDialog!=null)
                loadingDialog.dismiss();
                if (pullRefreshList != null)
                    pullRefreshList.h();
                onHotspotsLoaded(hotspots);
            }
            // Saves the load time under key 4101 and refreshes the pull label from it.
            settings.saveEntry(4101, pageName,
                    System.currentTimeMillis());
            pullRefreshList.setLastUpdatedLabel(settings
                    .lookupString(4101, pageName));

            break;
        case 6:
            LogUtils.debug("Scheduler",
                    "load user info failed");

            ActionLogger.getInstance();
            ActionLogger.log(context, 10057);

            hotspots.isLoading = false;
            hideLoading();
            if (hotspots.command == NetRequestCommand.REFRESH) {
                // As in message 3, tab 0 falls through from the dialog dismissal into h().
                switch (currentTab) {
                case 0:
                	if(loadingDialog!=null)
                    loadingDialog.dismiss();
                case 1:
                    pullRefreshList.h();
                    break;
                default:
                    break;
                }
                Toast.makeText(
                        getActivityContext(),
                        getResources().getString(
                                R.string.no_nearby_user)
                        , Toast.LENGTH_LONG)
                        .show();
            }
            break;
        case 12:
            if (radarView != null) {

                // Removes the radar view and all its points from the container for good, and
                // clears the pool so no stale point is reused.
                scanPoints.clear();
                pointContainer.removeAllViews();
                radarView.removeAllViews();
                viewContainer.removeView(radarView);
                radarView = null;
                
            }
            break;
        case 10:
        	// Radar tick. It places one point, then re-posts itself every 800 ms until
        	// stopScanning removes pending message 10.
        	Random random = new Random();
        	int x = random.nextInt(radarRange.getWidth());
        	int y = random.nextInt(radarRange.getHeight());
        	// Circle test. The centre is the midpoint of radarRange's edges, and the radius is the
        	// centre's x value. A point is redrawn until its squared distance is at most 4/9 of
        	// radius squared, which means within two thirds of it. Example: left 0 and right 600
        	// give centre x 300, so accepted points lie within 200 of the centre.
        	int radius = (radarRange.getLeft() + radarRange.getRight()) / 2;
        	int offY = (radarRange.getTop() + radarRange.getBottom()) / 2;
        	while ((x - radius) * (x - radius) + (y - offY) * (y - offY) > radius * radius * 4 / 9) {
        		x = random.nextInt(radarRange.getWidth());
            	y = random.nextInt(radarRange.getHeight());
        	}
        	
        	ImageView scanPoint = findFreeScanPoint();
        	if (scanPoint == null) {
        		// No free point, so a new image is made with one of two random drawables and added
        		// to the pool.
        		scanPoint = new ImageView(getActivityContext());
        		
	        	if (random.nextInt(2) == 0)
	        		scanPoint.setImageResource(R.drawable.radar_scan_point1);
	        	else scanPoint.setImageResource(R.drawable.radar_scan_point2);
	        	scanPoints.add(scanPoint);
        	}
        	AlphaAnimation alpha = new AlphaAnimation(0, 1.0f);  
        	alpha.setDuration(1500);
        	// The listener receives the faded-in point; findFreeScanPoint relies on points being
        	// set to GONE before it can reuse them.
        	ScanPointAnimationListener listener = new ScanPointAnimationListener(this, scanPoint);
        	alpha.setAnimationListener(listener);
        	
        	AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, x, y);
        	// A reused point already has a parent, so only its position is updated; adding it
        	// again would attach it twice.
        	if (pointContainer.indexOfChild(scanPoint) != -1)
        		scanPoint.setLayoutParams(lp);
        	else pointContainer.addView(scanPoint, lp);
        	
        	scanPoint.startAnimation(alpha);
        	
        	handler.sendEmptyMessageDelayed(10, 800);
        	break;
        case 1001:
            // Scheduled by showTab 1500 ms after j() is called on the list.
            pullRefreshList.h();
            break;
        default:
            break;
        }
    }

    /**
     * Called only from message 5. Radius -1 maps to zoom 11 and radius 1000000 to zoom 8; radius
     * 5000 derives the zoom from the average distance of the first 15 hotspots.
     */
    final void computeZoomLevel() {
        int zoomLevel = 15;
        if (mapView == null)
            return;

        switch (hotspots.searchRadius) {
        case -1:
            mapView.getController().setZoom(11);
            break;
        case 5000:
            // The radar span starts at 275/800 of the screen height. An 800-pixel screen gives
            // 275.
            int radar = ScreenUtils.getScreenHeight(context) * 275 / 800;
            ArrayList list = hotspots.hotspotList;
            int size = list.size();
            if (size >= 15)
                size = 15;
            int total = 0;
            for (int i = 0; i < size; i++) {
                NearbyHotspotCollection.HotspotInfo info = (NearbyHotspotCollection.HotspotInfo) list.get(i);
                LogUtils.info("hotspotInfo distance",
                        GeoUtils.distanceToHotspot(hotspots.location, info)
                        + "   " + info.mAddress);
                total = (int) (total + GeoUtils.distanceToHotspot(hotspots.location, info));
            }
            // Reaching this branch needs more than five hotspots, because message 5 widens the
            // radius when five or fewer come back at 5000. The size here is therefore at least 6.
            int average = total / size;

            // halve the zoom until the average distance fits on screen, giving up after a few steps
            int level = 18;
            int loopCount = 0;
            // Worked example with a radar span of 275 and an average of 1200. Level 18 doesn't
            // fit, then level 17 has 550, level 16 has 1100, and level 15 has 2200, which fits.
            // The loop also stops once the span passes 5000. After 11 steps without a fit it gives
            // up, leaving zoomLevel at 15.
            while (true) {
                if (radar > 5000 || average <= radar) {
                    zoomLevel = level;
                    break;
                }
                if (loopCount++ > 10)
                    break;
                level--;
                radar *= 2;
            }
            LogUtils.info("computeZoomLevel", average
                    + "   " + zoomLevel);
            // Values from 3 to 18 are taken by zoomMap as an absolute level, which also updates
            // the zoom button states.
            zoomMap(zoomLevel);
            break;
        case 1000000:
            mapView.getController().setZoom(8);
            break;
        }

    }

    private void updateMap(NearbyHotspotCollection collection) {
        // The overlay is created and added to the map once; later calls empty it and refill it.
        if (hotspotOverlay == null) {
        	hotspotOverlay = new NearbyHotspotOverlay(this, mapView,
                    super.activity);
            mapView.getOverlays().add(hotspotOverlay);
        } else {
            hotspotOverlay.clear();
        }
        ArrayList hotspots = collection.hotspotList;           //获取附近的热点
        BDLocation location = collection.location;         //获取参考位置信息
        // Degrees become integer microdegrees for GeoPoint. For example, a latitude of 30.5
        // becomes 30500000.
        GeoPoint center = new GeoPoint((int)(location.getLatitude() * 1E6), (int)(location.getLongitude() * 1E6));

        GeoPoint point = new GeoPoint(
                (int)(location.getLatitude() * 1E6), (int)(location.getLongitude() * 1E6));
        mapView.getController().setCenter(center);

       for(Iterator it = hotspots.iterator(); it.hasNext();)
        {
            NearbyHotspotCollection.HotspotInfo info = (NearbyHotspotCollection.HotspotInfo)it.next();
          hotspotOverlay.addHotspot(info);
        }
        // The reference location is added after the hotspots, as a group point labelled with its
        // address.
        hotspotOverlay.addGroupPoint(point, location.getAddrStr());    //add group hotspot
    }

    private void onHotspotsLoaded(NearbyHotspotCollection collection) {
        LogUtils.debug("Scheduler", "onLoadUserCompleted()");
        hideLoading();

        // An empty result keeps the previous list and map contents and shows only a toast. The
        // caller passes the hotspots field itself, so reading that field here matches the
        // collection.
        if(collection.hotspotList.size()!=0) {
            hotspotAdapter.clear();
            hotspotAdapter.setHotspots(hotspots.hotspotList);
            hotspotAdapter.setLocation(hotspots.location);
            updateMap(collection);
        }else {
            Toast.makeText(
                    getActivityContext(),
                    getResources().getString(
                            R.string.no_nearby_user),
                    Toast.LENGTH_LONG).show();
        }
    }

    void onLocationError() {
        Toast.makeText(
                getActivityContext(),
                getResources().getString(
                        R.string.get_location_error),
                Toast.LENGTH_LONG).show();
        hotspots.isLoading = false;
    }

    @Override
    protected final void onRetryClick(View retryButton) {
        // Buttons carry their id as a tag. Only the full-screen retry starts a refresh and shows
        // the loading view.
        switch ((Integer) retryButton.getTag()) {
        case R.id.btn_full_retry:
            refreshData();
            showLoading();
            break;
        default:
            break;
        }
    }

    @Override
    public final void onDetach() {
        super.onDetach();
    }

    @Override
    public final void onPause() {
        LogUtils.info(TAG, "onPause");
        // Pauses the hosted map activity, passing whether the activity is finishing.
        localActivityManager.dispatchPause(activity.isFinishing());
        super.onPause();
    }

    @Override
    public final void onStop() {
        // Ending a running scan also clears isLoading, so a later scan or refresh is not blocked
        // by the guard in refreshData.
        if (scanning) {
            stopScanning(null);
            hotspots.isLoading = false;
        }
        // A REFRESH that never finished is marked done and its dialog closed, so returning to the
        // page can start a new one.
        if (hotspots.isLoading && hotspots.command == NetRequestCommand.REFRESH) {
    		hotspots.isLoading = false;
    		if(loadingDialog!=null)
            loadingDialog.dismiss();
        }
        super.onStop();
        pullRefreshList.h();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if(mapView!=null)
            mapView.onSaveInstanceState(outState);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The hosted map activity resumes together with the fragment.
        localActivityManager.dispatchResume();
        handler.sendEmptyMessage(-10000);
    }

    @Override
    public void onClick(View view) {
    	// While the help overlay is up, the first click only dismisses it and clears the cache; it
    	// doesn't trigger the tapped button.
    	if(settings.isEmpty() && sliderTab.getVisibility()==View.VISIBLE) {
    		removeHelper();
    		settings.clearCache();
    		return;
    	}
        switch (view.getId()) {
            case R.id.refresh_view:
                // Network check first, so no location request starts when the network is down.
                if(!NetworkUtils.isNetworkAvailable()) {
                    Toast.makeText(context, R.string.network_not_available,
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                ActionLogger.getInstance();
                ActionLogger.log(context, 10058);

                refreshData();
               break;
            case R.id.collect_location: {
                // Collect mode: the overlay is cleared and redrawn with only the current location,
                // centred on the map.
                setTabState(1);
                hotspotOverlay.clear();
                BDLocation current = hotspots.location;
                GeoPoint point = new GeoPoint((int)(current.getLatitude() * 1E6), (int)(current.getLongitude() * 1E6));
                GeoPoint center = new GeoPoint((int)(current.getLatitude() * 1E6), (int)(current.getLongitude() * 1E6));
                mapView.getController().setCenter(center);
                hotspotOverlay.addGroupPoint(point, current.getAddrStr());
                break;
            }
            case R.id.zoom_in:
            zoomMap(1);
            break;
            case R.id.zoom_out:
            zoomMap(-1);
            break;
            case R.id.collect_location_sure:
            	if(!NetworkUtils.isNetworkAvailable()) {
                    Toast.makeText(context, R.string.network_not_available,
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                // Confirm skips locating and queues a user task with the current collection as a
                // REFRESH. It then sends message 4 to the loader's handler, but only if
                // RequestQueue accepts the task.
                setTabState(0);

                try {

                	loadingDialog.show();
                    hotspotAdapter.clear();
                    hotspots.isLoading = true;
                    hotspots.command = NetRequestCommand.REFRESH;
                    if (location != null) {
                        hotspots.location = location;
                    }
                    locationRequester.userTask = new NearbyUserTask(
                            locationRequester.taskCallback, hotspots);
                    if (RequestQueue.isValid(locationRequester.userTask)) {
                        locationRequester.taskManager.add(locationRequester.userTask);
                        hotspots.isLoading = true;
                        Message message = new Message();
                        message.what = 4;
                        locationRequester.handler.sendMessage(message);
                    }

                } catch (Exception ex) {
                    // Any exception while building or queuing the task clears isLoading, so later
                    // requests are not blocked.
                    hotspots.isLoading = false;
                    ex.printStackTrace();
                }
                break;
            case R.id.collect_location_cancel:
                setTabState(0);	
                // Cancel leaves collect mode and redraws every hotspot from the current
                // collection.
                updateMap(hotspots);
            break;
    			
    		case R.id.scan_button:
    			if (scanning) {
    				stopScanning(view);
    			} else {
            		View range = radarRange;
			        scanning = true;
			        scanButton.setText(R.string.stop);
			        // The radar range spins about its own centre once every 3000 ms, with no end,
			        // until stopScanning clears it.
			        RotateAnimation rotation = new RotateAnimation(0, 360, range.getWidth()/2, range.getHeight()/2);
			        rotation.setDuration(3000);
			        rotation.setRepeatCount(Animation.INFINITE);
			        rotation.setFillEnabled(true);
			        RadarAnimationListener animationListener = new RadarAnimationListener(this);
			        rotation.setAnimationListener(animationListener);
			        range.startAnimation(rotation);
			        range.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);

			        // A scan fetches data only when nothing has been loaded and no load is
			        // running. It uses the LOAD command, so the REFRESH-only dialog and list
			        // branches in handleMessage are skipped.
			        if (!hotspots.isLoading && hotspots.hotspotList.size() == 0) {
			            showLoading();
			            hotspots.isLoading = true;
			            hotspots.command = NetRequestCommand.LOAD;
			            locationRequester.lastLocation = null;
			            locationRequester.startLocating();
        			}
        			ActionLogger.getInstance();
                    ActionLogger.log(context, 10058);
    			}

            	break;

        }
    }

    /**
     * State 0 shows the refresh and map controls and hides the scan controls; state 1 is the
     * reverse. Other values only store the number.
     */
    private void setTabState(int tabState){
        this.tabState = tabState;
        switch (this.tabState) {
        case 0:
            refreshView.setVisibility(View.VISIBLE);
            mapControls.setVisibility(View.VISIBLE);
            scanControls.setVisibility(View.GONE);
            break;
        case 1:
            refreshView.setVisibility(View.GONE);
            mapControls.setVisibility(View.GONE);
            scanControls.setVisibility(View.VISIBLE);
            break;
        }
    }

    /**
     * Accepts -1 or 1 for one step, or a value from 3 to 18 as an absolute level; other values
     * change nothing but still update the buttons. The new level is predicted from the old one
     * rather than read back after the zoom.
     */
    private void zoomMap(int direction){
        int zoomLevel = mapView.getZoomLevel();
        switch (direction) {
        case -1:
        	mapView.getController().zoomOut();
        	zoomLevel--;
        	break;
        case 1:
        	mapView.getController().zoomIn();
        	zoomLevel++;
        	break;
        default:
        	if (direction >= 3 && direction <= 18) {
        	mapView.getController().setZoom(direction);
        	zoomLevel = direction;
        	}
        }
        // Only the button at the limit is disabled: at 3 or below only zoom-out, at 18 or above
        // only zoom-in. Any level in between enables both.
        if(zoomLevel<=3){
            zoomOutButton.setEnabled(false);
            zoomOutButton.setImageResource(R.drawable.zoom_out_btn_disable);
        }else if(zoomLevel>=18){
            zoomInButton.setEnabled(false);
            zoomInButton.setImageResource(R.drawable.zoom_in_btn_disable);
        }else{
            zoomOutButton.setEnabled(true);
            zoomOutButton.setImageResource(R.drawable.zoom_out_btn_selector);
            zoomInButton.setEnabled(true);
            zoomInButton.setImageResource(R.drawable.zoom_in_btn_selector);
        }
    }

    /**
     * Clearing message 10 stops the tick loop, and removing the points empties the radar. A
     * non-null view also gets haptic feedback, matching the feedback given when the scan starts.
     */
    private void stopScanning(View view) {
        scanning = false;
        radarRange.clearAnimation();
        handler.removeMessages(10);
        pointContainer.removeAllViews();
        scanButton.setText(R.string.scan);
        if(view!=null)
            view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
    }

    /**
     * Index 0 shows the map, 1 the list and 2 the city list; each logs its own action. Other
     * indexes change nothing.
     */
    public final void showTab(int index) {
        switch (index) {
        case 0:
            currentTab = 0;
            listContainer.setVisibility(View.GONE);
            mapContainer.setVisibility(View.VISIBLE);
            cityContainer.setVisibility(View.GONE);

            ActionLogger.getInstance();
            ActionLogger.log(context, 10060);
            break;
        case 1:
            currentTab = 1;
            mapContainer.setVisibility(View.GONE);
            listContainer.setVisibility(View.VISIBLE);
            cityContainer.setVisibility(View.GONE);
                        // For a blocked "nearby" page with index below 3, it calls j() on the list
                        // and posts message 1001 for 1500 ms later, which calls h().
                        if(settings.isBlocked("nearby")) {
                            if(settings.indexOf("nearby")<3) {
                                    pullRefreshList.j();
                                    handler.sendEmptyMessageDelayed(1001, 1500);
                            }
                        }
            ActionLogger.getInstance();
            ActionLogger.log(context, 10061);
            break;
        case 2:
            currentTab = 2;
            mapContainer.setVisibility(View.GONE);
            listContainer.setVisibility(View.GONE);
            cityContainer.setVisibility(View.VISIBLE);
                // The same blocking check for "allcity" defers to the city fragment, which
                // therefore must already exist.
                if(settings.isBlocked("allcity") ){
                    if(settings.indexOf("allcity")<3)
                        cityFragment.finishRefreshLater();
                }

            ActionLogger.getInstance();
            ActionLogger.log(context, 10062);
            break;
        default:
            break;
        }
    }

    /** Shows the radar help overlay on top of the page. */
    void showRadarHelper() {
        helperView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.radar_page_helper, null);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        ((ImageView) helperView.findViewById(R.id.radar_helper_center))
                .setBackgroundResource(R.drawable.radar_page_helper);
        rootView.addView(helperView, lp);
        // Touches on the overlay and on the root both go to onTouch, which removes the overlay.
        helperView.setOnTouchListener(this);
        rootView.setOnTouchListener(this);
    }

    private void removeHelper() {
    	if (helperView != null) {
    		rootView.removeView(helperView);
    		helperView = null;
    	}
    }
    
	/**
	 * While settings.isEmpty() holds, a touch is consumed and removes the helper. Otherwise it
	 * returns false so the touch reaches the views below.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (settings.isEmpty()) {
			removeHelper();
			settings.clearCache();
			return true;
		}
		return false;
	}
}
