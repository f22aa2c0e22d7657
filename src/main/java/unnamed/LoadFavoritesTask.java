/*
 * Refills the controller's shared list from collectStore, wrapping each AlbumInfo in a new
 * AlbumItem, then sends message 1 to the controller's handler so its receiver can read the list.
 */
package unnamed;

import android.os.Message;

import java.util.List;

final class LoadFavoritesTask extends BackgroundTask {
	final FavoriteController owner;
	private final List list;
	LoadFavoritesTask(FavoriteController owner, List list) {
		super();
		this.owner = owner;
		this.list = list;
	}

	public final void doWork() {
		List list = this.owner.collectStore.getCollectList();
		// Clearing first makes each load replace the earlier contents.
		this.list.clear();
		for (Object obj : list) {
			AlbumItem albumItem = new AlbumItem();
			albumItem.album = (AlbumInfo) obj;
			this.list.add(albumItem);
		}
		this.owner.handler.sendMessage(Message.obtain(this.owner.handler, 1));
	}
}
