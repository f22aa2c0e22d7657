/*
 * Packs a PlaybackItem and an optional AlbumInfo into bundles under "video" and "album" and starts
 * PlayerActivity. The play and startPlay methods are plain aliases of launch.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.video.player.PlayerActivity;

/**
 * Starts the player on one video: the item goes in the "video" bundle and its album, when there
 * is one, in the "album" bundle, with the keys PlayController.handleIntent reads.
 */
public final class PlayerLauncher {

    public static void launch(Context context, AlbumInfo album, PlaybackItem item) {
        Intent intent = new Intent(context, PlayerActivity.class);
        Bundle extras = new Bundle();
        extras.putBundle("video", item.toBundle());
        // With no album, the "album" key is absent rather than holding an empty bundle.
        if (album != null) {
            extras.putBundle("album", toBundle(album));
        }
        intent.putExtras(extras);
        // Starting an activity from a context that is not an Activity, such as a service or the
        // application, needs NEW_TASK, or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void play(Context context, AlbumInfo album, PlaybackItem item) {
        launch(context, album, item);
    }

    public static void startPlay(Context context, AlbumInfo album, PlaybackItem item) {
        launch(context, album, item);
    }

    /**
     * Copies the album field by field. Some keys differ from the field names: listId goes under
     * "listid" and title under "listname", and the reader must use the same keys.
     */
    private static Bundle toBundle(AlbumInfo album) {
        Bundle bundle = new Bundle();
        bundle.putString("id", album.id);
        bundle.putString("refer", album.refer);
        bundle.putString("url", album.url);
        bundle.putString("listid", album.listId);
        bundle.putString("listname", album.title);
        bundle.putString("image", album.imgUrl);
        bundle.putString("site", album.site);
        bundle.putFloat("rating", album.rating);
        bundle.putString("year", album.year);
        bundle.putInt("type", album.type);
        // The current episode is nested as its own bundle under "current", and is left out when
        // the album has none.
        if (album.videoItem != null) {
            bundle.putBundle("current", album.videoItem.toBundle());
        }
        bundle.putString("newest", album.newest);
        bundle.putBoolean("haveNew", album.haveNew);
        bundle.putBoolean("isfinish", album.isFinish);
        bundle.putBoolean("push", album.push);
        bundle.putBoolean("inHistoryList", album.inHistoryList);
        bundle.putBoolean("favorite", album.favorite);
        bundle.putString("videoActors", album.videoActors);
        return bundle;
    }
}
