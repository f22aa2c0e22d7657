/*
 * Background task that sets each video's resolved flag from whether the loader's store has
 * collected its detail, copies that flag into the detail's favorite flag, then sends message 5 to
 * the loader's handler. The whole pass, including the message, runs while holding the list's lock,
 * so other code that synchronizes on the same list never sees it half updated.
 */
package unnamed;

import java.util.List;

final class HotspotUpdateTask extends BackgroundTask
{
	final NearbyVideoLoader loader;
	private final List videos;

	HotspotUpdateTask(final NearbyVideoLoader loader, final List videos)
	{
		super();
		this.loader = loader;
		this.videos = videos;
	}

	@Override
	public final void doWork()
	{
		synchronized (this.videos)
		{
			for (final VideoInfo videoInfo : (List<VideoInfo>) this.videos)
			{
				videoInfo.resolved = this.loader.dataManager.isCollected(videoInfo.detail);
				videoInfo.detail.favorite = videoInfo.resolved;
			}
			this.loader.handler.sendEmptyMessage(5);
		}
	}
}
