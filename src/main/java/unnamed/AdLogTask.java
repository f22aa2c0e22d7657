package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

/** Sends one ad or sniffer error item (id -3) at once instead of with a batch. */
final class AdLogTask implements Runnable {
	final ReportManager owner;
	JSONObject data;

	AdLogTask(ReportManager reportmanager, JSONObject data) {
		owner = reportmanager;
		this.data = data;
	}

	@Override
	public final void run() {
		boolean sent = SaveLogTask.post(owner, new JSONArray().put(data));
		LogUtils.log(ReportManager.TAG, "ad log sent:" + sent);
		synchronized (owner.tasks) {
			owner.tasks.remove(this);
		}
	}
}
