package unnamed;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Uploads one batch of report items. Sent, it leaves the owner's tasks; not sent, it stays there,
 * so that a network change sends it again and saveLogs writes it to a log file at exit.
 */
final class SaveLogTask implements Runnable {
	final ReportManager owner;
	JSONArray data;

	SaveLogTask(ReportManager reportmanager, JSONArray data) {
		owner = reportmanager;
		this.data = data;
	}

	@Override
	public final void run() {
		LogUtils.log(ReportManager.TAG, "upload batch:" + data.length());
		if (post(owner, data)) {
			synchronized (owner.tasks) {
				owner.tasks.remove(this);
			}
		}
	}

	/** Posts the items with the app and device fields around them, as UploadTask does; true on HTTP 200. */
	static boolean post(ReportManager owner, JSONArray data) {
		try {
			JSONObject obj = new JSONObject();
			obj.put("app", owner.appName);
			obj.put("appversion", AppInfo.version);
			obj.put("machine", ScreenUtils.getDeviceModel());
			obj.put("mid", ScreenUtils.getDeviceId(owner.context));
			obj.put("osversion", ScreenUtils.getOsVersion());
			obj.put("network", ScreenUtils.getNetworkType(owner.context));
			obj.put("channel", AppInfo.channel);
			obj.put("data", data);
			HttpPost httppost = new HttpPost(UrlConstants.POST_LOG_URL);
			httppost.addHeader("product", AppConstants.product);
			httppost.setEntity(new ByteArrayEntity(obj.toString().getBytes()));
			DefaultHttpClient client = new DefaultHttpClient();
			try {
				HttpResponse response = client.execute(httppost);
				int status = response.getStatusLine().getStatusCode();
				if (response.getEntity() != null) {
					response.getEntity().consumeContent();
				}
				LogUtils.log(ReportManager.TAG, "upload log result = " + status);
				return status == 200;
			} finally {
				client.getConnectionManager().shutdown();
			}
		} catch (Exception e) {
			LogUtils.log(ReportManager.TAG, "upload log exception = " + e.toString());
			return false;
		}
	}
}
