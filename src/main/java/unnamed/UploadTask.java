/*
 * Uploads one encrypted log file. It reads and decrypts the file with the key saveLogs used, wraps
 * the records in a JSON object with app and device fields, and POSTs the result. On HTTP 200 the
 * file is deleted and the task leaves the manager's tasks list. On other responses or I/O errors
 * it sleeps retryDelay, then either stops the executors if the network is down or calls submitTask
 * again. Files that fail decryption or JSON parsing are deleted without a retry.
 */
package unnamed;

import com.baidu.net.monitor.NetworkStatus;

import java.io.File;
import java.io.FileInputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;
import java.security.GeneralSecurityException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class UploadTask implements Runnable {
	final ReportManager owner;
	/**
	 * One client per task, created in the constructor and reused each time this task runs.
	 */
	private DefaultHttpClient httpClient;
	private String filePath;

	protected UploadTask(ReportManager reportmanager, String fileName) {
		owner = reportmanager;
		filePath = null;
		httpClient = new DefaultHttpClient();
		filePath = fileName;
	}

	@Override
	public final void run() {
		LogUtils.log(ReportManager.TAG, "load data url:" + filePath);
		String fileName = filePath;
		File logfile = new File(fileName);
		if (logfile.exists())
			try {
				JSONObject obj = new JSONObject();
				obj.put("app", owner.appName);
				obj.put("appversion", AppInfo.version);
				obj.put("machine", ScreenUtils.getDeviceModel());
				obj.put("mid", ScreenUtils.getDeviceId(owner.context));
				obj.put("osversion", ScreenUtils.getOsVersion());
				obj.put("network", ScreenUtils.getNetworkType(owner.context));
				obj.put("channel", AppInfo.channel);
				FileInputStream fin = new FileInputStream(fileName);
				// The buffer is sized by available(), and the whole file is read in a single call.
				int length = fin.available();
				byte data[] = new byte[length];
				fin.read(data);
				fin.close();
				byte keyBytes[] = AesKeyGenerator.generateKey("AES_KEY_SEED_PLACEHOLDER".getBytes());
				SecretKeySpec k = new SecretKeySpec(keyBytes, "AES");
				Cipher cipher = Cipher.getInstance("AES");
				// Mode 2 is Cipher.DECRYPT_MODE. The key and the transformation must match
				// ReportManager.saveLogs, or doFinal throws and the catch below drops the file.
				cipher.init(2, k);
				byte decryptedBytes[] = cipher.doFinal(data);
				String dataStr = new String(decryptedBytes);
				LogUtils.log(ReportManager.TAG, "load data:" + dataStr);
				// Empty plaintext is sent as an empty data array rather than parsed, because new
				// JSONArray("") would throw.
				if (dataStr.length() != 0) {
					JSONArray array = new JSONArray(dataStr);
					obj.put("data", array);
				} else {
					obj.put("data", new JSONArray());
				}

				String url = "http://app.video.example/postlog/?app=androidphone";
				LogUtils.log((new StringBuilder("url---------------------------------- = ")).append(url).toString());
				HttpPost httppost = new HttpPost(url);
				httppost.addHeader("product", AppConstants.product);
				httppost.setEntity(new ByteArrayEntity(obj.toString().getBytes()));
				// Resends up to 3 times, including requests that were already sent, which is what
				// the true flag enables.
				httpClient.setHttpRequestRetryHandler(new DefaultHttpRequestRetryHandler(3, true));
				HttpClientParams.setCookiePolicy(httpClient.getParams(), "compatibility");
				HttpResponse response = httpClient.execute(httppost);
				if (response != null && response.getEntity() != null) {
					// Consuming the entity releases the connection before the status is checked.
					response.getEntity().consumeContent();
				}
				// Only status 200 counts as success; every other code takes the retry path.
				if (response != null && response.getStatusLine().getStatusCode() == 200) {
					LogUtils.log((new StringBuilder("upload detail log result = ")).append(response.getStatusLine().getStatusCode()).toString());
					logfile.delete();
					synchronized (owner.tasks) {
						for (int i = 0; i < owner.tasks.size(); i++) {
							if (((Runnable) owner.tasks.get(i)).equals(this)) {
								owner.tasks.remove(i);
								break;
							}
						}
					}
				} else {
					// upload failed: wait, then retry if the network is reachable
					try {
						// Sleeping here holds the executor's only thread, so other queued tasks
						// wait retryDelay, 10 s by default.
						Thread.sleep(owner.retryDelay);
						LogUtils.log((new StringBuilder("upload log exception = ")).append((new Exception()).toString()).toString());
						if (owner.uploadHelper.getNetworkStatus() == NetworkStatus.NotReachable) {
							owner.shutdownExecutors();
						} else {
							owner.ensureExecutors();
							owner.submitTask(this);
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			} catch (Exception e) {
				// Only these two exception types are treated as permanent; I/O and HTTP errors
				// fall through to the retry path below.
				if (e instanceof GeneralSecurityException || e instanceof JSONException) {
					// the file cannot be decrypted or parsed; retrying will not help
					LogUtils.log(ReportManager.TAG, "drop unreadable log: " + e.toString());
					logfile.delete();
					// Removal happens under the list's lock because submitTask and
					// onNetworkChanged iterate over the same list.
					synchronized (owner.tasks) {
						for (int i = 0; i < owner.tasks.size(); i++) {
							if (((Runnable) owner.tasks.get(i)).equals(this)) {
								owner.tasks.remove(i);
								break;
							}
						}
					}
					return;
				}
				try {
					// shutdownNow interrupts this sleep, so stopping the executors ends the retry
					// here.
					Thread.sleep(owner.retryDelay);
					LogUtils.log((new StringBuilder("upload log exception = ")).append(e.toString()).toString());
					if (owner.uploadHelper.getNetworkStatus() == NetworkStatus.NotReachable) {
						owner.shutdownExecutors();
					} else {
						owner.ensureExecutors();
						owner.submitTask(this);
					}
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}

			}
	}
}
