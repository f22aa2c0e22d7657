package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.List;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import stubserver.ReportRoutes;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ReportManagerTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    private static List<JSONObject> awaitLogs(int count) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (ReportRoutes.logs().size() < count && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        List<JSONObject> logs = ReportRoutes.logs();
        assertEquals(count, logs.size());
        return logs;
    }

    /**
     * A full batch of post_log_num items is uploaded at once, an ad error alone; what is left at
     * exit is saved encrypted and uploaded by the next start, which removes the file.
     */
    @Test
    public void batchesGoOutWhenFullAndTheRestAtTheNextStart() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Context context = RuntimeEnvironment.getApplication();
        int before = ReportRoutes.logs().size();
        ReportManager reports = ReportManager.getInstance(context);
        for (int i = 0; i < 12; i++) {
            reports.statAppInfo(i);
        }
        reports.statAdError(context, "banner", "http://ads.example/a", 404, null);
        // one upload thread: the batch, then the ad error
        List<JSONObject> logs = awaitLogs(before + 2);
        assertEquals(10, logs.get(before).getJSONArray("data").length());
        assertEquals("adnative", logs.get(before + 1).getJSONArray("data").getJSONObject(0).getString("app"));

        reports.saveLogs();
        File[] saved = new File(DownloadConfig.logDir).listFiles(new LogFileFilter(reports));
        assertEquals(1, saved.length);
        ReportManager.getInstance(context);
        JSONObject rest = awaitLogs(before + 3).get(before + 2);
        assertEquals(2, rest.getJSONArray("data").length());
        assertEquals("10", rest.getJSONArray("data").getJSONObject(0).getString("starttime"));
        long end = System.currentTimeMillis() + 5000;
        while (saved[0].exists() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertTrue(!saved[0].exists());
    }
}
