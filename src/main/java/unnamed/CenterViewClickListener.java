/*
 * Click listener that the hotspot overlay attaches to its label view; it keeps a reference to that
 * overlay.
 */
package unnamed;

import android.view.View;

final class CenterViewClickListener implements View.OnClickListener
{
	final NearbyHotspotOverlay overlay;

	CenterViewClickListener(final NearbyHotspotOverlay overlay)
	{
		super();
		this.overlay = overlay;
	}

	@Override
	public final void onClick(final View view)
	{
	}
}
