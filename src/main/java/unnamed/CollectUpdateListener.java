/*
 * Reacts to a collect-update event by refreshing hotspots for the loaded items, but only while the
 * fragment is attached, visible and has its loader.
 */
package unnamed;

import com.baidu.video.event.EventId;

final class CollectUpdateListener implements EventListener {

	final NearbyCityFragment owner;

	CollectUpdateListener(NearbyCityFragment fragment) {
		owner = fragment;
	}

	public final void onEvent(EventId eventId, Event event) {
		switch (eventId) {
		case eCollectUpdate:
			if (owner.isAdded() && !owner.isHidden() && owner.loader != null)
				owner.loader.updateHotspots(owner.items);
			break;
		}
	}

}
