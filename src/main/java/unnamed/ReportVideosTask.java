/*
 * Reports the chosen videos off the UI thread. Each video becomes a JSON object with its bdhd URL
 * and name plus the current hotspot's latitude, longitude and address. The array's UTF-8 bytes are
 * Base64-encoded and posted as a form field to the server's radarreport path. The task returns its
 * input params whether the post succeeds or fails, and errors are only printed.
 */
package unnamed;

import android.os.AsyncTask;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ReportVideosTask extends AsyncTask {
    final VideoListFragment owner;
    private final ArrayList videos;

    ReportVideosTask(VideoListFragment fragment, ArrayList list) {
        super();
        this.owner = fragment;
        this.videos = list;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        try {
            JSONArray jsonarray = new JSONArray();
            for (NearbyVideoItem item : (ArrayList<NearbyVideoItem>) videos) {
                JSONObject json = new JSONObject();
                json.put("bdhd_url", item.info.getBdhdUrl());
                // Location fields are read from the fragment's current hotspot when the task runs,
                // so every entry carries the same place.
                json.put("latitude", owner.currentHotspot.mLatitude);
                json.put("longitude", owner.currentHotspot.mLongitude);
                json.put("poi_address", owner.currentHotspot.mAddress);
                json.put("video_name", item.info.getName());
                jsonarray.put(json);
            }
            // Base64 turns the JSON text into a single form value; the same JSON is logged
            // unencoded.
            String base64latlng = Base64Encoder.encode(jsonarray.toString().getBytes("utf-8"));
            LogUtils.debug("Scheduler", "report illegal videos: " + jsonarray.toString());
            HttpPost httppost = new HttpPost(new StringBuilder(String.valueOf(UrlConstants.baseUrl)).append("/radarreport/").toString());
            List<BasicNameValuePair> params2 = new ArrayList<>();
            params2.add(new BasicNameValuePair("worktype", "adnative"));
            params2.add(new BasicNameValuePair("info", base64latlng));

            // Both form fields are URL-encoded as UTF-8; info carries the Base64 text and worktype
            // a fixed value.
            httppost.setEntity(new UrlEncodedFormEntity(params2, "UTF-8"));
            DefaultHttpClient httpclient = new DefaultHttpClient();
            HttpClientParams.setCookiePolicy(httpclient.getParams(), "compatibility");
            try {
                HttpResponse httpResponse = httpclient.execute(httppost);
                // Only an HTTP 200 reply has its body parsed as JSON; a null response or any other
                // status is passed over without error.
                if (httpResponse != null && httpResponse.getStatusLine().getStatusCode() == 200) {
                    JSONObject resp = new JSONObject(EntityUtils.toString(httpResponse.getEntity(), "UTF-8"));
                    resp.optInt("status");
                }
            } finally {
                // The finally block shuts down the client's connection manager even when execute
                // throws, so each task releases its connections.
                httpclient.getConnectionManager().shutdown();
            }
            return params;
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e2) {
            e2.printStackTrace();
        } catch (ParseException e3) {
            e3.printStackTrace();
        } catch (IOException e4) {
            e4.printStackTrace();
        }
        // Reached only after a caught exception; the caller gets the same params back as on
        // success.
        return params;
    }
}
