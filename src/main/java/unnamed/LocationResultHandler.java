package unnamed;

import com.baidu.net.HttpCallBack;

/**
 * Hears the end of the hotspot search: message 5 when the hotspots have been taken in, 6 when the
 * search failed.
 */
final class LocationResultHandler implements ResultCallback {
    final NearbyLocationLoader loader;

    LocationResultHandler(NearbyLocationLoader loader) {
        this.loader = loader;
    }

    @Override
    public final void onSuccess(BaseHttpTask task) {
        ((NearbyUserTask) task).collection.requesting = false;
        loader.handler.sendEmptyMessage(5);
    }

    @Override
    public final void onFailure(BaseHttpTask task, HttpCallBack.EXCEPTION_TYPE type) {
        ((NearbyUserTask) task).collection.requesting = false;
        loader.handler.sendEmptyMessage(6);
    }
}
