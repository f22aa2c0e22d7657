package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.baidu.video.db.DBWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The local store's rules that history, favourites and local records rest on. */
@RunWith(RobolectricTestRunner.class)
public class TaskCacheTest {

    /** An album watched and then favourited is one row with both flags; Delete removes it. */
    @Test
    public void albumIsOneRowWhateverListsHoldIt() {
        AlbumInfo album = new VideoItem("short_video_", "雨夜追踪", "http://www.site-a.example/v/2", "").album;
        album.inHistoryList = true;
        album.videoItem.position = 42000;
        TaskCacheWriter.getInstance().write(album, DBWriter.Action.Add);
        album.favorite = true;
        TaskCacheWriter.getInstance().write(album, DBWriter.Action.Update);

        assertEquals(1, TaskCache.getInstance().getAlbums().size());
        AlbumInfo stored = (AlbumInfo) TaskCache.getInstance().getAlbums().get(0);
        assertTrue(stored.inHistoryList && stored.favorite);
        assertEquals(42000, stored.videoItem.position);
        assertEquals("http://www.site-a.example/v/2", stored.videoItem.url);

        TaskCacheWriter.getInstance().write(stored, DBWriter.Action.Delete);
        assertTrue(TaskCache.getInstance().getAlbums().isEmpty());
    }

    /** A local file's record is kept by its key; an update replaces what was played, newest first. */
    @Test
    public void localRecordsAreKeptByKeyNewestFirst() {
        VideoItemAlt first = new VideoItemAlt();
        first.setPath("/sdcard/a.mp4");
        VideoItemAlt second = new VideoItemAlt();
        second.setPath("/sdcard/b.mp4");
        TaskCacheWriter.getInstance().write(first, DBWriter.Action.Add);
        TaskCacheWriter.getInstance().write(second, DBWriter.Action.Add);
        first.value = 2000;
        second.value = 1000;
        TaskCacheWriter.getInstance().write(first, DBWriter.Action.Update);
        TaskCacheWriter.getInstance().write(second, DBWriter.Action.Update);

        assertEquals("/sdcard/a.mp4", ((VideoItemAlt) TaskCache.getInstance().getLocalItems().get(0)).getKey());
        TaskCacheWriter.getInstance().write(first, DBWriter.Action.Delete);
        assertEquals(1, TaskCache.getInstance().getLocalItems().size());
    }
}
