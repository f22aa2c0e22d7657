package unnamed;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

/**
 * Takes the first fix of a locating run: keeps it as the loader's location and saves it as the
 * latest one (the fallback of a later run that gets no fix), stops locating and posts message 1.
 * A run that gets no usable fix posts message 3.
 */
final class NearbyLocationListener implements BDLocationListener {
    final NearbyLocationLoader loader;

    NearbyLocationListener(NearbyLocationLoader loader) {
        this.loader = loader;
    }

    @Override
    public final void onReceiveLocation(BDLocation location) {
        if (!loader.isLocating) {
            return;
        }
        if (location == null || !hasFix(location)) {
            loader.handler.sendEmptyMessage(3);
            return;
        }
        loader.lastLocation = location;
        loader.prefs.putString("latest_location_latitude", String.valueOf(location.getLatitude()));
        loader.prefs.putString("latest_location_longitude", String.valueOf(location.getLongitude()));
        if (!StringUtils.isEmpty(location.getAddrStr())) {
            loader.prefs.putString("latest_location_addr", location.getAddrStr());
        }
        loader.prefs.commit();
        loader.stopLocating();
        loader.isLocating = false;
        loader.handler.sendEmptyMessage(1);
    }

    private static boolean hasFix(BDLocation location) {
        int type = location.getLocType();
        return type == BDLocation.TypeGpsLocation
                || type == BDLocation.TypeNetWorkLocation
                || type == BDLocation.TypeOffLineLocation
                || type == BDLocation.TypeOffLineLocationNetworkFail
                || type == BDLocation.TypeCacheLocation;
    }
}
