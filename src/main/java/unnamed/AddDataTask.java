/*
 * Delivers one delayed log record: when the scheduler runs it, the JSON object goes into the
 * manager's batching, and the task then removes itself from the manager's delayedTasks list.
 */
package unnamed;

import org.json.JSONObject;

final class AddDataTask implements Runnable {
	final ReportManager owner;
	JSONObject data;

	public AddDataTask(ReportManager reportmanager, JSONObject data) {
		owner = reportmanager;
		this.data = data;
	}

	@Override
	public final void run() {
		LogUtils.log(ReportManager.TAG, "AddDataThread run");
		if (data != null) {
			LogUtils.log(ReportManager.TAG, "AddDataThread:" + data.toString());
			owner.addLogItem(data);
			// Locked because saveRestData reads and clears this same list.
			synchronized (owner.delayedTasks) {
				for (int i = 0; i < owner.delayedTasks.size(); i++)
					if (((Runnable) owner.delayedTasks.get(i)).equals(this)) {
						owner.delayedTasks.remove(i);
						break;
					}

			}
		}
	}
}
