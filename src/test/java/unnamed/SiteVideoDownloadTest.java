package unnamed;

import static org.junit.Assert.assertEquals;

import android.os.Environment;

import com.baidu.video.VideoApplication;
import com.baidu.video.download.DownloadManager;
import com.baidu.video.download.task.VideoTask;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

/** A site's video downloads its stream, found by the download's sniff (DownloadSniffer). */
@RunWith(RobolectricTestRunner.class)
public class SiteVideoDownloadTest {

    /** The page of a movie, as the detail page's download hands it on: its stream is found and downloaded. */
    @Test
    public void siteVideoDownloadsTheStreamFoundForItsPage() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        DownloadConfig.downloadPath = Environment.getExternalStorageDirectory().getPath() + TaskFileUtils.fileSubDir;
        DownloadManager manager = VideoApplication.getInstance().getDownloadManager();
        VideoTask task = new VideoTask();
        task.setVideoType(1);
        task.setName("星海远航");
        task.setWebUrl("http://www.site-a.example/show/1001");
        manager.startWithPath(task, DownloadConfig.downloadPath);

        VideoTask done = DownloadEngineTest.waitForState(manager, task.getKey(), 3);
        assertEquals(3, done.getState());
        assertEquals(new File("stubs/data/media/sample.mp4").length(),
                new File(DownloadConfig.downloadPath + done.getFolder(), "星海远航.bdv").length());
    }
}
