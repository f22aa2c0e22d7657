/*
 * Reads the collected albums into a caller's list and clears the collected flag for checked items.
 * Loading goes through a LoadFavoritesTask, which posts message 1 to this controller's handler
 * when the list is filled.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import java.util.List;

public class FavoriteController extends BaseHandlerModel {
	private static final String TAG = FavoriteController.class.getSimpleName();

	CollectStore collectStore;
	FavoriteController(Context context, Handler handler) {
		super(context, handler);
		
		this.context = context;
		collectStore = (CollectStore) ServiceLocator.getInstance(this.context);
	}

	public final void refreshFavorites(List list) {
		LoadFavoritesTask task = new LoadFavoritesTask(this, list);
		task.start();
	}

	public final void deleteSelected(List list) {

		// Unchecked items stay collected; each checked album is marked uncollected in the store.
		for (Object obj: list) {
			AlbumItem item = (AlbumItem) obj;
			if (item.isChecked()) {
				collectStore.setCollect(item.album, false);
			}
		}
	}
}
