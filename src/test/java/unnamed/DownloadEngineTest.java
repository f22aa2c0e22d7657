package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.baidu.video.VideoApplication;
import com.baidu.video.download.DownloadManager;
import com.baidu.video.download.task.VideoTask;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The task-state rules of the download engine, against the stand-in server's seed files. */
@RunWith(RobolectricTestRunner.class)
public class DownloadEngineTest {
    static final String SEED = "0A1B2C3D4E5F60718293A4B5C6D7E8F9";

    private DownloadManager manager;

    @Before
    public void setUp() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // the storage of this test's application (an earlier test's may have set the path first)
        DownloadConfig.downloadPath = Environment.getExternalStorageDirectory().getPath() + TaskFileUtils.fileSubDir;
        manager = VideoApplication.getInstance().getDownloadManager();
    }

    static VideoTask p2pTask(String hash, String name) {
        VideoTask task = new VideoTask();
        task.setVideoType(6);
        task.setUrl("bdhd://49152|" + hash + "|" + name);
        return task;
    }

    /** Idles the main looper a second at a time until the task is in the state (or 20 s pass). */
    static VideoTask waitForState(DownloadManager manager, String key, int state) throws Exception {
        VideoTask task = manager.find(key);
        for (int i = 0; i < 200 && (task == null || task.getState() != state); i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            Thread.sleep(100);
            task = manager.find(key);
        }
        return task;
    }

    /** Stopped at once, resumed from what is there with a Range, the file completes; removing deletes its folder. */
    @Test
    public void stopResumeCompleteRemove() throws Exception {
        VideoTask task = p2pTask(SEED, "白鹭湖畔.mp4");
        manager.startWithPath(task, DownloadConfig.downloadPath);
        assertEquals(1, manager.find(task.getKey()).getState());
        manager.stop(task);
        assertEquals(2, manager.find(task.getKey()).getState());
        assertFalse(manager.isBgDowloading());

        manager.startWithPath(task, DownloadConfig.downloadPath);
        VideoTask done = waitForState(manager, task.getKey(), 3);
        assertEquals(3, done.getState());
        File folder = new File(DownloadConfig.downloadPath + done.getFolder());
        assertArrayEquals(Files.readAllBytes(new File("stubs/data/downloads/" + SEED).toPath()),
                Files.readAllBytes(new File(folder, "白鹭湖畔.mp4").toPath()));
        assertTrue(new File(folder, "download.cfg").isFile());
        assertTrue(manager.isFileExist(done));

        manager.remove(done);
        assertNull(manager.find(task.getKey()));
        for (int i = 0; i < 50 && folder.exists(); i++) {
            Thread.sleep(50);
        }
        assertFalse(folder.exists());
    }

    /** Three run at once, the fourth waits; when one stops, the waiting one starts. */
    @Test
    public void atMostThreeRun() {
        VideoTask[] tasks = new VideoTask[4];
        StringBuilder states = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            tasks[i] = p2pTask(SEED, "part" + i + ".mp4");
            manager.startWithPath(tasks[i], DownloadConfig.downloadPath);
        }
        for (VideoTask task : tasks) {
            states.append(manager.find(task.getKey()).getState());
        }
        manager.stop(tasks[0]);
        for (VideoTask task : tasks) {
            states.append(manager.find(task.getKey()).getState());
        }
        assertEquals("11152111", states.toString());
    }

    /** A link the server refuses fails with the generic code; resuming tries it again. */
    @Test
    public void refusedDownloadFailsAndRetries() throws Exception {
        VideoTask task = p2pTask("FFFF0000FFFF0000FFFF0000FFFF0000", "缺失.mp4");
        manager.startWithPath(task, DownloadConfig.downloadPath);
        VideoTask failed = waitForState(manager, task.getKey(), 4);
        assertEquals(4, failed.getState());
        assertEquals(1, failed.getErrorCode());
        manager.startWithPath(task, DownloadConfig.downloadPath);
        assertEquals(1, manager.find(task.getKey()).getState());
        assertEquals(0, manager.find(task.getKey()).getErrorCode());
    }
}
