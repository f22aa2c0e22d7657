/*
 * Reloads the downloaded list when a broadcast's "videotask_notify" extra equals 6. A missing
 * extra falls back to 5 and is ignored, and so is any broadcast that arrives before the fragment
 * has a controller.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class DownloadStateReceiver extends BroadcastReceiver
{
	final DownloadedFragment owner;

	DownloadStateReceiver(DownloadedFragment downloadedfragment)
	{
		owner = downloadedfragment;
	}

	@Override
	public final void onReceive(Context context, Intent intent)
	{
		int notifyValue = intent.getIntExtra("videotask_notify", 5);
		if (notifyValue == 6 && owner.downloadController != null)
		{
			owner.downloadController.load();
		}
	}
}
