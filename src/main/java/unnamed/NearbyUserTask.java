/*
 * Turns a NearbyHotspotCollection's location and search radius into a GET on the nearby-hotspots
 * URL, then parses the reply back into that same collection, so one object is both the query and
 * the result. The collection's location must be set before createRequest runs, because its
 * latitude and longitude are read there without a null check.
 */
package unnamed;

import com.baidu.video.model.NearbyHotspotCollection;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;

/** Asks for the hotspots within the collection's search radius of its location, and fills it. */
public class NearbyUserTask extends BaseRequest {
    final NearbyHotspotCollection collection;

    public NearbyUserTask(ResultCallback callback, NearbyHotspotCollection collection) {
        super(reportTo(callback));
        this.collection = collection;
    }

    @Override
    public HttpUriRequest createRequest() {
        List params = new ArrayList();
        params.add(new BasicNameValuePair("latitude", String.valueOf(collection.location.getLatitude())));
        params.add(new BasicNameValuePair("longitude", String.valueOf(collection.location.getLongitude())));
        params.add(new BasicNameValuePair("radius", String.valueOf(collection.searchRadius)));
        return new HttpGet(buildUrl(UrlConstants.NEARBY_HOTSPOTS_URL, params));
    }

    @Override
    protected void parse(String body) throws Exception {
        collection.parseHotspots(json(body));
    }
}
