package unnamed;

import android.os.Handler;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.video.VideoApplication;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;

/**
 * Tells the nearby server that a video was played here, so that it shows on the radar of the
 * people around: on its thread it takes one fix and sends the video's link, name and page with the
 * place. It ends (and tells its callback, with the time it was started at) once sent, or when no
 * fix has come within 8 seconds.
 */
final class LocationReporter implements BDLocationListener {
    static final long FIX_TIMEOUT = 8000L;

    final VideoItem video;
    final ReportCallback callback;
    /** The time the report was started at; the callback hears it back. */
    final long duration;
    LocationThread thread;
    private LocationClient client;
    private Handler handler;

    private final Runnable giveUp = new Runnable() {
        @Override
        public void run() {
            finish();
        }
    };

    LocationReporter(VideoItem video, ReportCallback callback, long time) {
        this.video = video;
        this.callback = callback;
        this.duration = time;
    }

    /** Starts locating on the thread of handler. */
    void locate(Handler handler) {
        this.handler = handler;
        client = new LocationClient(VideoApplication.getInstance());
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setAddrType("all");
        client.setLocOption(option);
        client.registerLocationListener(this);
        client.start();
        client.requestLocation();
        handler.postDelayed(giveUp, FIX_TIMEOUT);
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        handler.removeCallbacks(giveUp);
        if (location != null) {
            send(location);
        }
        finish();
    }

    private void send(BDLocation location) {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("bdhd_url", video.url));
        params.add(new BasicNameValuePair("video_name", video.name));
        params.add(new BasicNameValuePair("video_url", video.pageUrl));
        params.add(new BasicNameValuePair("latitude", String.valueOf(location.getLatitude())));
        params.add(new BasicNameValuePair("longitude", String.valueOf(location.getLongitude())));
        params.add(new BasicNameValuePair("poi_address", location.getAddrStr()));
        try {
            HttpPost post = new HttpPost(UrlConstants.NEARBY_WATCHED_URL);
            post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
            HttpUtils.httpClient.execute(post).getEntity().consumeContent();
        } catch (Exception e) {
            LogUtils.d("LocationReporter", "report failed: " + e);
        }
    }

    private void finish() {
        client.stop();
        callback.onReported(duration);
        thread.quit();
    }
}
