/*
 * Map SDK general listener bound to the nearby map activity; both its permission-state and
 * network-state callbacks have empty bodies.
 */
package unnamed;

import com.baidu.mapapi.MKGeneralListener;
import com.baidu.video.ui.NearbyMapActivity;

public final class NearbyMapListener implements MKGeneralListener
{
	final NearbyMapActivity activity;

	public NearbyMapListener(final NearbyMapActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public final void onGetPermissionState(final int state)
	{
	}

	@Override
	public final void onGetNetworkState(final int state)
	{
	}
}
