/*
 * Runs one statistics GET off the caller's thread and logs either the status code or the
 * exception. It then removes itself from the ReportManager's task list.
 */
package unnamed;

import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/** Requests one statistics pixel ("v.gif?pid=104", "p.gif?pid=104") with the given pairs. */
final class PostLogTask implements Runnable {
	final ReportManager owner;
	private final List pairs;
	private final String location;

	PostLogTask(ReportManager reportmanager, List pairs, String location) {
		owner = reportmanager;
		this.pairs = pairs;
		this.location = location;
	}

	@Override
	public final void run() {
		String url = ReportManager.buildUrl(UrlConstants.STAT_URL + location, pairs);
		// A fresh client is made for each request, and the finally block shuts its connection
		// manager down whether the request succeeded or threw.
		DefaultHttpClient client = new DefaultHttpClient();
		try {
			HttpResponse response = client.execute(new HttpGet(url));
			LogUtils.log(ReportManager.TAG, url + " = " + response.getStatusLine().getStatusCode());
		} catch (Exception e) {
			LogUtils.log(ReportManager.TAG, "stat exception = " + e.toString());
		} finally {
			client.getConnectionManager().shutdown();
		}
		// The removal locks the list itself, the lock that every other user of owner.tasks has to
		// share.
		synchronized (owner.tasks) {
			owner.tasks.remove(this);
		}
	}
}
