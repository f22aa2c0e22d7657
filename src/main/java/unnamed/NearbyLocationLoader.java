/*
 * Drives a location request and the hotspot query that follows, reporting progress to the caller's
 * handler through numbered message codes. startLocating checks the network, starts the location
 * client and posts a delayed message. stopLocating shuts the client and its service down.
 * submitCollection stamps the stored last location on a collection and queues a task whose results
 * go to taskCallback.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.video.model.NearbyHotspotCollection;

public final class NearbyLocationLoader extends BaseHandlerModel
{
    Context context = null;
    BDLocation lastLocation = null;
    LocationClient locationClient = null;
    Handler handler = null;
    int retryCount = 0;
    NearbyUserTask userTask = null;
    RequestQueue taskManager = null;
    PreferenceStore prefs = null;
    /**
     * While this is true, startLocating does nothing, so repeated calls don't restart the client.
     */
    volatile boolean isLocating = false;
    ResultCallback taskCallback = new LocationResultHandler(this);

    protected NearbyLocationLoader(Context context, Handler handler)
    {
        super(context, handler);
        this.context = context;
        this.handler = handler;
        taskManager = RequestQueue.getInstance(this.context);
    }

    final void startLocating()
    {
        if (!isLocating)
        {
            // Without a network, only message 7 is posted and isLocating stays false, so a later
            // call can try again.
            if (!NetworkUtils.isNetworkAvailable())
            {
                handler.sendEmptyMessage(7);
            } else
            {
                isLocating = true;
                handler.sendEmptyMessage(0);
                // Any exception from starting or requesting is ignored; message 2 is still posted
                // 8000 ms later either way.
                try
                {
                    locationClient.start();
                    locationClient.requestLocation();
                }
                catch (Exception exception)
                {
                }
                handler.sendEmptyMessageDelayed(2, 8000L);
            }
        }
    }

    public final void submitCollection(NearbyHotspotCollection nearbyhotspotcollection)
    {
        nearbyhotspotcollection.location = lastLocation;
        userTask = new NearbyUserTask(taskCallback, nearbyhotspotcollection);
        // Only an accepted task is queued, marked requesting and announced with message 4;
        // otherwise userTask still holds the rejected task.
        if (RequestQueue.isValid(userTask))
        {
            taskManager.add(userTask);
            nearbyhotspotcollection.requesting = true;
            Message message = new Message();
            message.what = 4;
            handler.sendMessage(message);
        }
    }

    final void stopLocating()
    {
        if (locationClient != null)
        {
            try
            {
                locationClient.stop();
                // Besides stopping the client, the location service is stopped by its intent
                // action; any exception from either is ignored.
                context.stopService(new Intent("com.baidu.location.service_v2.4"));
            }
            catch (Exception exception)
            {
            }
        }
    }
}
