/*
 * Passes the result of the hotspot video request to the handler. Success posts what 0, with the
 * request's POI id in arg1 and its video list in obj; failure posts what 1. These match the cases
 * in VideoListFragment.handleMessage.
 */
package unnamed;

import android.os.Message;

import com.baidu.net.HttpCallBack.EXCEPTION_TYPE;

final class HotspotRequestCallback implements ResultCallback {
    final NearbyHotspotLoader owner;

    HotspotRequestCallback(NearbyHotspotLoader loader) {
        this.owner = loader;
    }

    @Override
    public final void onSuccess(BaseHttpTask param) {
        Message msg = new Message();
        msg.what = 0;
        msg.arg1 = owner.hotspotRequest.hotspot.mPoiId;
        msg.obj = owner.hotspotRequest.videos;
        owner.handler2.sendMessage(msg);
    }

    @Override
    public final void onFailure(BaseHttpTask baseHttpTask, EXCEPTION_TYPE type) {
        Message msg = new Message();
        msg.what = 1;
        owner.handler2.sendMessage(msg);
    }
}
