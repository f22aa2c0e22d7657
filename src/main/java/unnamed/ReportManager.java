/*
 * Collects analytics records as JSON objects and hands them to background tasks that save or send
 * them. Stat methods build a record and call addLogItem, which queues a SaveLogTask once
 * postLogNum records pile up, or sends id -3 records to AdLogTask. pushLog instead schedules an
 * AddDataTask after a random delay. submitTask adds each task to the shared tasks list without
 * duplicates and runs it on a single-thread executor; tasks remove themselves when done, and
 * onNetworkChanged runs the whole list again once the status leaves NotReachable. saveLogs stops
 * the executors and writes pending records as AES-encrypted files that LogFileScanTask and
 * UploadTask later send.
 */
package unnamed;

import android.content.Context;
import android.text.format.Formatter;

import com.baidu.net.monitor.NetworkStatus;
import com.lixiangdong.fzk.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lazily created singleton. It registers itself as a network listener in the constructor, and
 * saveLogs clears the instance so that the next getInstance call builds a fresh manager.
 */
public class ReportManager implements NetworkListener {
	public static final String TAG = ReportManager.class.getSimpleName();
	private static ReportManager instance = null;
	Context context = null;
	/**
	 * Runnables that were submitted or recorded. Guarded by its own lock, deduplicated with
	 * equals, and read by tasks that remove themselves once they succeed.
	 */
	List tasks = new ArrayList();
	private NetworkStatus networkStatus = NetworkStatus.NotReachable;
	private ExecutorService executor = null;
	private ScheduledExecutorService scheduledExecutor = null;
	/**
	 * AddDataTasks that are scheduled but have not run yet; saveRestData moves their records into
	 * pendingBatch.
	 */
	List delayedTasks = new ArrayList();
	/**
	 * Records gathered since the last SaveLogTask; null means no records have been gathered yet.
	 */
	private JSONArray pendingBatch;
	/**
	 * Batch size that triggers a SaveLogTask; the constructor overwrites it from config.
	 */
	private int postLogNum = 10;
	/**
	 * Pause that UploadTask sleeps before it retries a failed upload.
	 */
	long retryDelay = 10000L;// 10s
	/**
	 * Upper bound in minutes for pushLog's random delay; the default 60 gives 1 to 3600 seconds.
	 */
	private int pushLogDelay = 60;
	/**
	 * Once this many files accepted by LogFileFilter exist, saveLogs writes no new ones.
	 */
	private int maxLogFiles = 200;
	NetworkMonitor uploadHelper = null;
	final String appName;

	private ReportManager(Context context) {
		this.context = context.getApplicationContext();
		appName = this.context.getString(R.string.log_app_name);
		// The monitor reports changes through onNetworkChanged, and UploadTask also queries it
		// before a retry.
		uploadHelper = NetworkMonitorFactory.create(this.context);
		uploadHelper.register(this);
		// Seeds the last known status so onNetworkChanged can detect a move away from
		// NotReachable.
		networkStatus = uploadHelper.getNetworkStatus();
		PlayerController playerConfig = (PlayerController)ConfigProvider.getInstance(this.context);
		// postLogNum takes the value of getPageCount, and pushLogDelay takes the value of
		// getPosition.
		postLogNum = playerConfig.getPageCount();
		LogUtils.log(TAG, "getPostLogNum:" + postLogNum);
		pushLogDelay = playerConfig.getPosition();
		LogUtils.log(TAG, "getPushLogDelayed:" + pushLogDelay);
		// Queued from the constructor, so leftover files start uploading as soon as a manager
		// exists.
		submitTask(new LogFileScanTask(this));
	}

	/**
	 * Returns the existing manager; the context is used only when the first manager is created.
	 */
	public static ReportManager getInstance(Context context) {
		if (instance == null)
			instance = new ReportManager(context);

		return instance;
	}

	/**
	 * Shutdown path: stops both executors, folds delayed and pending records into a SaveLogTask,
	 * writes the records of every queued SaveLogTask to encrypted files, and then detaches the
	 * manager.
	 */
	public final void saveLogs() {
		LogUtils.log(TAG, "stat release");
		shutdownExecutors();
		// Runs after the executors stop, so delayed tasks that will no longer fire still get their
		// records saved.
		saveRestData();
		LogUtils.log(TAG, "begin save log");
		File logFolder = new File(DownloadConfig.logDir);
		if (!logFolder.exists() || !logFolder.isDirectory())
			logFolder.mkdirs();
		File[] logFiles = logFolder.listFiles(new LogFileFilter(this));
		// When 200 or more matching files already exist, the queued records are not written and
		// the manager is only detached.
		if (logFiles != null && logFiles.length >= maxLogFiles) {
			uploadHelper.unregister(this);
			instance = null;
			return;
		}

		// Only SaveLogTasks are kept. Uploads, scans and any other queued tasks are dropped when
		// tasks is cleared; the scan in the next constructor finds the files again.
		List tasks = new ArrayList();
		synchronized (this.tasks) {
			int n = this.tasks.size();
			for (int i = 0; i < n; i++)
				if (this.tasks.get(i) instanceof SaveLogTask)
					tasks.add((SaveLogTask) this.tasks.get(i));

			this.tasks.clear();
		}
		int n = tasks.size();
		LogUtils.log(TAG, "task num:" + n);
		// Records from consecutive tasks are merged into one JSONArray until the summed string
		// sizes reach 40960 bytes or the last task is reached. For example, tasks of 30000 and
		// 15000 bytes share one file, because the second brings the total to 45000.
		int batchBytes = 0;
		JSONArray logArr = null;
		int m = 0;
		try {
			for (; m < n; m++) {
				if (logArr == null) {
					logArr = new JSONArray();
					batchBytes = 0;
				}
				SaveLogTask task = (SaveLogTask) tasks.get(m);
				JSONArray data = task.data;
				LogUtils.log(TAG, "save:" + m + ":" + data.toString());
				int dataBytes = data.toString().getBytes().length;
				for (int i = 0; i < data.length(); i++)
					logArr.put(data.get(i));

				batchBytes += dataBytes;
				if (batchBytes >= 40960 || m == n - 1) {
					String dataStr = logArr.toString();
					// Reset here so the next task starts a new batch; the continue below skips
					// writing this one when no SD card is available.
					logArr = null;
					if (!ScreenUtils.isSdCardAvailable())
						continue;
					String md5 = Md5Utils.md5OfString(dataStr);
					// The file is named by the MD5 of its content, so identical batches map to the
					// same path and the later write overwrites the earlier one.
					String filePath = DownloadConfig.logDir + md5 + ".log";
					File file = new File(filePath);
					LogUtils.log("logFilePath = " + filePath);
					FileOutputStream out = null;
					try {
						if (!file.exists())
							file.createNewFile();
						out = new FileOutputStream(file);

						byte plainText[] = dataStr.getBytes();
						// The key is derived from a fixed seed. UploadTask derives it the same way
						// to decrypt, so the two places must change together.
						byte key[] = AesKeyGenerator.generateKey("AES_KEY_SEED_PLACEHOLDER".getBytes());
						SecretKeySpec k = new SecretKeySpec(key, "AES");
						// The bare "AES" transformation uses the provider's default mode and
						// padding; UploadTask must request the same string.
						Cipher cipher = Cipher.getInstance("AES");
						cipher.init(Cipher.ENCRYPT_MODE, k);
						byte ciphertext[] = cipher.doFinal(plainText);
						out.write(ciphertext);
					} catch (Exception e) {
						LogUtils.log("e = " + e.toString());
					} finally {
						if (out != null) {
							try {
								out.close();
							} catch (Exception e) {
								LogUtils.log("e = " + e.toString());
							}
						}
					}
				}
			}

		} catch (Exception e) {
			LogUtils.log("e = " + e.toString());
		}
		// Clearing instance after unregistering makes the next getInstance build a new manager,
		// which rescans the log directory.
		uploadHelper.unregister(this);
		instance = null;
	}

	void addLogItem(JSONObject data) {
		// Synchronized on the manager so that concurrent stat calls append to pendingBatch one at
		// a time.
		synchronized (this) {
			try {
				// getInt accepts a number or a numeric string. An id such as "PUSH_LOG", or a
				// missing id, throws JSONException; that is only printed, and the record falls
				// through to batching.
				if (data.getInt("id") == -3) {
					submitTask(new AdLogTask(this, data));
					return;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (pendingBatch == null)
				pendingBatch = new JSONArray();
			pendingBatch.put(data);
			int num = pendingBatch.length();
			// With postLogNum 10, for example, the tenth record queues a SaveLogTask holding all
			// ten records and starts a new batch.
			if (num >= postLogNum) {
				LogUtils.log(TAG, "upload task:" + num);
				submitTask(new SaveLogTask(this,pendingBatch));
				pendingBatch = null;
			}
		}
	}

	/**
	 * delay is in seconds. The duplicate scan uses equals, which AddDataTask inherits from Object,
	 * so a fresh task never matches an entry and is always scheduled.
	 */
	private void addDataItemDelayed(JSONObject data, long delay) {
		LogUtils.log(TAG, "addDataItemDelayed");
		synchronized (delayedTasks) {
			if (data != null) {
				AddDataTask task = new AddDataTask(this, data);
				int i = 0;
				do {
					if (i >= delayedTasks.size())
						break;
					if (((Runnable) delayedTasks.get(i)).equals(task))
						break;
					i++;
				} while (true);
				if (i == delayedTasks.size()) {
					delayedTasks.add(task);
					// Rebuilds the scheduler if shutdownExecutors stopped it, for example after
					// the network was lost.
					ensureExecutors();
					scheduledExecutor.schedule(task, delay, TimeUnit.SECONDS);
				}
			}
		}
	}

	/**
	 * A task already in tasks is neither added nor submitted again. This method locks the manager
	 * and then tasks, which is the same order that onNetworkChanged and addTaskOnly use.
	 */
	synchronized void submitTask(Runnable task) {
		synchronized (tasks) {
			int i = 0;
			do {
				if (i >= tasks.size())
					break;
				if (((Runnable) tasks.get(i)).equals(task))
					break;
				i++;
			} while (true);
			if (i == tasks.size()) {
				tasks.add(task);
				LogUtils.log(TAG, "add size:" + i);
				ensureExecutors();
				executor.submit(task);
			}
		}
	}

	/**
	 * Records a task without running it; saveRestData uses it so that saveLogs can collect the
	 * SaveLogTask after the executors have stopped.
	 */
	private synchronized void addTaskOnly(Runnable task) {
		LogUtils.log(TAG, "start##addTaskOnly");
		synchronized (tasks) {
			int i = 0;
			do {
				if (i >= tasks.size())
					break;
				if (((Runnable) tasks.get(i)).equals(task))
					break;
				i++;
			} while (true);
			if (i == tasks.size()) {
				LogUtils.log(TAG, "do##addTaskOnly");
				tasks.add(task);
			}
		}
	}

	@Override
	public final void onNetworkChanged(NetworkStatus status) {
		if (status == NetworkStatus.NotReachable) {
			// Scheduled AddDataTasks cancelled here are not rescheduled; their records stay in
			// delayedTasks until saveRestData moves them.
			shutdownExecutors();
		} else if (networkStatus == NetworkStatus.NotReachable) {
			// The old executors are stopped first so that each listed task runs only on the new
			// executor.
			shutdownExecutors();
			synchronized (this) {
				ensureExecutors();
				synchronized (tasks) {
					for (int i = 0; i < tasks.size(); i++)
						executor.submit((Runnable) tasks.get(i));

				}
			}
		}
		networkStatus = status;
	}

	/**
	 * Builds each single-thread executor when it is missing or shut down, so callers can submit
	 * again after shutdownExecutors.
	 */
	final synchronized void ensureExecutors() {
		if (executor == null || executor.isShutdown())
			executor = Executors.newSingleThreadExecutor(new ExecutorThreadFactory(this));
		if (scheduledExecutor == null || scheduledExecutor.isShutdown())
			scheduledExecutor = Executors.newSingleThreadScheduledExecutor(new ScheduledThreadFactory(this));
	}

	/**
	 * shutdownNow interrupts running tasks and discards queued ones; setting the fields to null
	 * lets ensureExecutors build new executors.
	 */
	final synchronized void shutdownExecutors() {
		if (executor != null)
			executor.shutdownNow();
		executor = null;
		if (scheduledExecutor != null)
			scheduledExecutor.shutdownNow();
		scheduledExecutor = null;
	}

	/**
	 * Moves every delayed record and the partial batch into one SaveLogTask, which is only
	 * recorded and not run.
	 */
	private synchronized void saveRestData() {
		LogUtils.log(TAG, "saveRestData");
		synchronized (delayedTasks) {
			if (delayedTasks != null && delayedTasks.size() > 0) {
				LogUtils.log(TAG, "saveRestData@@mDelayedTasks.size():" + delayedTasks.size());
				if (pendingBatch == null)
					pendingBatch = new JSONArray();

				Runnable task;
				for (Iterator iterator = delayedTasks.iterator(); iterator.hasNext(); ) {
					task = (Runnable) iterator.next();
					if (task instanceof AddDataTask) {
						LogUtils.log(TAG, "saveRestData@@mDelayedTasks:" + ((AddDataTask) task).data.toString());
						pendingBatch.put(((AddDataTask) task).data);
					}
				}

				delayedTasks.clear();
			}
		}
		// Runs even when there were no delayed tasks, so a partial batch below postLogNum is still
		// kept.
		if (pendingBatch != null) {
			addTaskOnly(new SaveLogTask(this,pendingBatch));
			pendingBatch = null;
		}
	}

	/** The user leaves a page: its name goes to the usage statistics. */
	public final void onPause(Context context, String pageTag) {
		StatisticsHelper.onEvent(context, "page_pause", pageTag);
	}

	/**
	 * Start record with id 1. Here and in the other stat methods, a JSONException from put is
	 * printed and the record is dropped.
	 */
	public final void statStart(Context context, long time) {
		JSONObject data = new JSONObject();
		try {
			data.put("id", String.valueOf(1));
			data.put("starttime", String.valueOf(time));
			data.put("machine", ScreenUtils.getDeviceModel());
			// The screen field has the form width*height, for example 1080*1920.
			data.put("screen", String.valueOf(ScreenUtils.getScreenWidth(context)) + "*" + ScreenUtils.getScreenHeight(context));
			data.put("src", AppInfo.channel);
			addLogItem(data);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * App info record with id 3, holding the app version, device model and OS version.
	 */
	public final void statAppInfo(long time) {
		JSONObject data = new JSONObject();
		try {
			data.put("id", String.valueOf(3));
			data.put("starttime", String.valueOf(time));
			data.put("appversion", AppInfo.version);
			data.put("machine", ScreenUtils.getDeviceModel());
			data.put("osversion", ScreenUtils.getOsVersion());
			addLogItem(data);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public final void statPlayDuration(long time, long playDuration) {
		// Durations outside 1 to 21599999 are dropped without a record.
		if (playDuration > 0L && playDuration < 21600000L) {
			JSONObject data = new JSONObject();
			try {
				data.put("id", String.valueOf(2));
				data.put("starttime", String.valueOf(time));
				data.put("length", String.valueOf(playDuration));
				data.put("channel", AppInfo.channel);
				addLogItem(data);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Fields are filled as follows: id and name from keywords, type from name, and keywords from
	 * style.
	 */
	public final void statClick(Context context, String name, String keywords, String style) {
		JSONObject data = new JSONObject();
		try {
			data.put("id", keywords);
			data.put("name", keywords);
			data.put("machine", ScreenUtils.getDeviceModel());
			data.put("screen", String.valueOf(ScreenUtils.getScreenWidth(context)) + "*" + ScreenUtils.getScreenHeight(context));
			data.put("src", AppInfo.channel);
			data.put("type", name);
			data.put("keywords", style);
			addLogItem(data);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * name holds orderId and type holds name. The id is stored as a string, which getInt in
	 * addLogItem still parses.
	 */
	public final void statEvent(Context context, int id, String orderId, String name, String keywords) {
		JSONObject data = new JSONObject();
		try {
			data.put("id", String.valueOf(id));
			data.put("name", orderId);
			data.put("machine", ScreenUtils.getDeviceModel());
			data.put("screen", String.valueOf(ScreenUtils.getScreenWidth(context)) + "*" + ScreenUtils.getScreenHeight(context));
			data.put("src", AppInfo.channel);
			data.put("type", name);
			data.put("keywords", keywords);
			addLogItem(data);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * @param duration
	 */
	public static void statWithTime(Context context, long duration, String labelstr) {
		// Goes straight to StatisticsHelper, bypassing this class's batching and files; the
		// duration is passed as the event argument.
		StatisticsHelper.onEvent(context, String.valueOf(duration), labelstr);
	}

	/**
	 * 通过三个参数
	 *
	 * @param name
	 * @param dateValue
	 */
	public static void statWithPair(Context context, String name, String dateValue) {
		// Like statWithTime, this calls StatisticsHelper directly and creates no record here.
		StatisticsHelper.onEvent(context, name, dateValue);
	}

	/**
	 * 通过一个参数
	 *
	 * @param metadata
	 */
	public static void statWithOne(Context context, String metadata) {
		StatisticsHelper.onEvent(context, metadata, metadata);
	}

	/**
	 * The id is clickType. If clickType is not numeric, getInt in addLogItem fails and the record
	 * is still batched.
	 */
	public final void statWebLaunch(String clickType) {
		try {
			JSONObject data = new JSONObject();
			data.put("app", appName);
			data.put("appversion", AppInfo.version);
			data.put("machine", ScreenUtils.getDeviceModel());
			data.put("mid", ScreenUtils.getDeviceId(context));
			data.put("osversion", ScreenUtils.getOsVersion());
			data.put("network", ScreenUtils.getNetworkType(context));
			data.put("channel", AppInfo.channel);
			data.put("id", clickType);
			data.put("web_launch_app", String.valueOf("pass"));
			addLogItem(data);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 视频播放成功统计接口
	 *
	 * @param context
	 * @param src      来源渠道
	 * @param videoType 视频类型
	 * @param videoId   视频id
	 * @param fileType  文件类型
	 * @param url      url
	 * @param delay     初始化时间
	 * @param length    视频时长
	 * @param error     返回错误
	 * @param ret       返回结果
	 */
	public final void statVideoPlay(Context context, String src, String videoType, String videoId, String fileType, String url, long delay, long length,
		String error, String ret) {
		JSONObject data = new JSONObject();
		try {
			// Playback record with id 1001; delay is stored under time and length under length.
			data.put("id", String.valueOf(1001));
			data.put("src", src);
			data.put("videotype", videoType);
			data.put("videoid", videoId);
			data.put("filetype", fileType);
			data.put("url", url);
			data.put("length", String.valueOf(length));
			data.put("time", String.valueOf(delay));
			// cpu is cores:frequency, and mem is total:available, with both sizes made readable by
			// Formatter.formatFileSize.
			data.put("cpu", String.valueOf(ScreenUtils.getCpuCores()) + ":" + String.valueOf(ScreenUtils.getCpuFrequency()));
			data.put("mem",
				String.valueOf(Formatter.formatFileSize(context, ScreenUtils.getTotalMemory())) + ":" + String.valueOf(Formatter.formatFileSize(context, ScreenUtils.getAvailableMemory(context))));

			data.put("error", error);
			data.put("ret", ret);
			addLogItem(data);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 异常出现统计接口
	 *
	 * @param context
	 * @param src
	 * @param videoType
	 * @param videoId
	 * @param fileType
	 * @param url
	 * @param length
	 * @param error
	 * @param ret
	 */
	public final void statVideoError(Context context, String src, String videoType, String videoId, String fileType, String url, long length, String error, String ret) {
		JSONObject data = new JSONObject();
		try {
			// Same layout as statVideoPlay but with id 1002 and time fixed at 0, plus sd and rom
			// pairs of total:available.
			data.put("id", String.valueOf(1002));
			data.put("src", src);
			data.put("videotype", videoType);
			data.put("videoid", videoId);
			data.put("filetype", fileType);
			data.put("url", url);
			data.put("length", String.valueOf(length));
			data.put("time", String.valueOf(0L));
			data.put("cpu", String.valueOf(ScreenUtils.getCpuCores()) + ":" + String.valueOf(ScreenUtils.getCpuFrequency()));
			data.put("mem",
				String.valueOf(Formatter.formatFileSize(context, ScreenUtils.getTotalMemory())) + ":" + String.valueOf(Formatter.formatFileSize(context, ScreenUtils.getAvailableMemory(context))));

			data.put("sd",
				String.valueOf(Formatter.formatFileSize(context, ScreenUtils.getSdTotal())) + ":" + String.valueOf(Formatter.formatFileSize(context, ScreenUtils.getSdAvailable())));

			data.put("rom", String.valueOf(Formatter.formatFileSize(context, ScreenUtils.getRomTotal())) + ":"
				+ String.valueOf(Formatter.formatFileSize(context, ScreenUtils.getRomAvailable())));

			data.put("error", error);
			data.put("ret", ret);
			addLogItem(data);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 将自定义的key-value解析成一个key-value的String字符串
	 *
	 * @param map
	 * @return
	 */
	private static String joinExtData(Map map) {
		StringBuilder sb = new StringBuilder();
		String strKey;
		String strValue;
		for (Iterator iterator = map.entrySet().iterator(); iterator.hasNext(); ) {
			java.util.Map.Entry entry = (java.util.Map.Entry) iterator.next();
			strKey = (String) entry.getKey();
			strValue = (String) entry.getValue();
			sb.append(strKey).append(":").append(strValue).append("$$");
		}
		sb.deleteCharAt(sb.lastIndexOf("$"));
		sb.deleteCharAt(sb.lastIndexOf("$"));
		return sb.toString();
	}

	/**
	 * 广告异常统计接口
	 *
	 * @param context
	 * @param adType
	 * @param adUrl
	 * @param errorCode
	 * @param extData
	 */
	public final void statAdError(Context context, String adType, String adUrl, int errorCode, Map extData) {
		JSONObject item = new JSONObject();
		try {
			// The id is the int -3, which sends the record to AdLogTask instead of a batch.
			item.put("id", -3);
			item.put("app", "adnative");
			item.put("version", AppInfo.version);
			item.put("type", adType);
			item.put("url", adUrl);
			try {
				// Any failure while reading the network type is stored as the text "unkown".
				item.put("network", ScreenUtils.getNetworkType(context));
			} catch (Exception e) {
				item.put("network", "unkown");
			}
			item.put("exception", String.valueOf(errorCode));
			if (extData != null && extData.size() > 0)
				item.put("ext_data", joinExtData(extData));
			addLogItem(item);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * @param keywords
	 * @param type
	 * @param status
	 */
	public final void pushLog(String keywords, String type, String status) {
		JSONObject data = new JSONObject();
		try {
			data.put("id", "PUSH_LOG");
			data.put("keywords", UrlUtils.urlEncode(keywords));
			data.put("type", type);
			data.put("status", status);
			data.put("timestamp", System.currentTimeMillis());
			Random rand = new Random();
			// Gives a delay of 1 to pushLogDelay*60 seconds. If that product is not positive,
			// nextInt throws, and the outer catch only prints the exception.
			long delayed = rand.nextInt(pushLogDelay * 60) + 1;
			LogUtils.log(TAG, "getRandomDelayed:" + delayed);
			addDataItemDelayed(data, delayed);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public final void statSearchGif(String wd, String tn, String uid, String bl, String li, String ty, String id, String u,
	                                        String to) {
		// Builds query parameters and sends them through PostLogTask instead of the batch; uid is
		// the device id prefix, an underscore, and the given uid.
		List nameValuePairs = new ArrayList();
		nameValuePairs.add(new BasicNameValuePair("tn", tn));
		nameValuePairs.add(new BasicNameValuePair("wd", UrlUtils.urlEncode(wd)));
		nameValuePairs.add(new BasicNameValuePair("pn", "0"));

		String deviceId = ScreenUtils.getDeviceId(context);
		// A 20-character device id, for example, keeps its first 15 characters; shorter ids are
		// kept whole.
		deviceId = deviceId.substring(0, Math.min(15, deviceId.length()));
		nameValuePairs.add(new BasicNameValuePair("uid", deviceId + "_" + uid));

		nameValuePairs.add(new BasicNameValuePair("bl", bl));
		nameValuePairs.add(new BasicNameValuePair("li", li));
		nameValuePairs.add(new BasicNameValuePair("ty", ty));
		nameValuePairs.add(new BasicNameValuePair("id", id));
		nameValuePairs.add(new BasicNameValuePair("u", UrlUtils.urlEncode(u)));
		nameValuePairs.add(new BasicNameValuePair("to", to));
		sendGet(nameValuePairs, "v.gif?pid=104");
	}

	public final void statSearchPage(String tn, String wd, String pn, String uid) {
		List nameValuePairs = new ArrayList();
		// tn is filled from wd, and wd from the encoded tn.
		nameValuePairs.add(new BasicNameValuePair("tn", wd));
		nameValuePairs.add(new BasicNameValuePair("wd", UrlUtils.urlEncode(tn)));

		nameValuePairs.add(new BasicNameValuePair("pn", pn));

		String deviceId = ScreenUtils.getDeviceId(context);
		deviceId = deviceId.substring(0, Math.min(15, deviceId.length()));
		nameValuePairs.add(new BasicNameValuePair("uid", deviceId + "_" + uid));
		sendGet(nameValuePairs, "p.gif?pid=104");
	}

	private void sendGet(List nameValuePairs, String location) {
		synchronized (this) {
			// The extra lock on the manager is the same one that submitTask already takes, so
			// PostLogTasks are deduplicated like any other task.
			submitTask(new PostLogTask(this, nameValuePairs, location));
		}
	}

	public static String buildUrl(String url, List nameValuePairs) {
		// The query string is joined according to the url's form: appended directly after a
		// trailing ?, after & when a ? is already present, after ? when the url ends with /, and
		// after /? otherwise. For example, x/list with a=1 gives x/list/?a=1. A null or empty list
		// returns the url unchanged.
		if (nameValuePairs != null && nameValuePairs.size() != 0)
			if (url.endsWith("?"))
				url = url + UrlParamUtils.toQueryString(nameValuePairs);
			else if (url.indexOf('?') != -1)
				url = url + "&" + UrlParamUtils.toQueryString(nameValuePairs);
			else if (url.endsWith("/"))
				url = url + "?" + UrlParamUtils.toQueryString(nameValuePairs);
			else
				url = (new StringBuilder(String.valueOf(url))).append("/?").append(UrlParamUtils.toQueryString(nameValuePairs)).toString();
		return url;
	}
}
