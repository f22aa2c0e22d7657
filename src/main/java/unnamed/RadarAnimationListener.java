package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.baidu.video.model.NetRequestCommand;

/**
 * The radar sweep of a scan. Its first turn starts the scan points (message 10). At the end of a
 * turn after the scan's search has brought hotspots, the radar gives way to the tabs: the map and
 * the whole-city page are set up, the map tab shows, the radar is taken down (message 12), and the
 * result is shown on the map and in the list as a refresh's would be (message 5), with the map's
 * help on first use.
 */
final class RadarAnimationListener implements Animation.AnimationListener {
    final NearbyFragment owner;

    RadarAnimationListener(NearbyFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        owner.handler.sendEmptyMessage(10);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
        if (!owner.scanning || owner.hotspots.isLoading || owner.hotspots.hotspotList.size() == 0) {
            return;
        }
        owner.scanning = false;
        owner.handler.removeMessages(10);
        owner.setupMapView();
        owner.showCityFragment();
        owner.sliderTab.setVisibility(View.VISIBLE);
        owner.showTab(0);
        owner.handler.sendEmptyMessage(12);
        owner.hotspots.command = NetRequestCommand.REFRESH;
        owner.handler.sendEmptyMessage(5);
        if (owner.settings.isEmpty()) {
            owner.showRadarHelper();
        }
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
    }
}
