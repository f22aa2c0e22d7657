/*
 * Computes the great-circle distance between two latitude/longitude points with the haversine
 * formula, on a sphere of radius 6378.137 km. It also applies this to a location fix and a
 * hotspot's stored coordinates.
 */
package unnamed;

import static java.lang.Math.asin;
import static java.lang.Math.cos;
import static java.lang.Math.pow;
import static java.lang.Math.sin;
import static java.lang.Math.sqrt;

import com.baidu.location.BDLocation;
import com.baidu.video.model.NearbyHotspotCollection.HotspotInfo;

public final class GeoUtils {

    private static double toRadians(final double degrees) {
        //noinspection UnnecessaryLocalVariable
        final double radius = degrees * Math.PI / 180;
        return radius;
    }

    public static double calculateDistance(final double lat1, final double lng1, final double lat2, final double lng2) {
        final double radiansLat1 = toRadians(lat1);
        final double radiansLat2 = toRadians(lat2);

        final double radiansLng1 = toRadians(lng1);
        final double radiansLng2 = toRadians(lng2);

        final double latA = radiansLat1 - radiansLat2;
        final double lngA = radiansLng1 - radiansLng2;

        final double s = 2 * asin(sqrt(pow(sin(latA / 2), 2) + cos(radiansLat1) * cos(radiansLat2) * pow(sin(lngA / 2), 2)));
        final double distance = s * 6378.137;    // earth's radius in km

        // Multiplying the kilometres by 10000, rounding, and dividing by 10 gives metres to 0.1 m.
        // For example, 1.23456 km becomes 12346 / 10.0 = 1234.6.
        final double rounded = (Math.round(distance * 10000)) / 10.0;
        return rounded;
    }

    /**
     * Both coordinate pairs are passed in degrees, and the returned distance is in metres.
     */
    public static double distanceToHotspot(final BDLocation location, final HotspotInfo hotspot) {
        return GeoUtils.calculateDistance(location.getLatitude(), location.getLongitude(),
                hotspot.mLatitude, hotspot.mLongitude);
    }
}
