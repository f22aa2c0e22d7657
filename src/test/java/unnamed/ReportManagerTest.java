package unnamed;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import stubserver.ReportRoutes;

@RunWith(RobolectricTestRunner.class)
public class ReportManagerTest {

    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /** The "starttime" values of each uploaded batch, or its "app" for an ad error. */
    private static List<String> uploaded() {
        List<String> batches = new ArrayList<>();
        for (JSONObject envelope : ReportRoutes.logs()) {
            JSONArray data = envelope.optJSONArray("data");
            StringBuilder items = new StringBuilder();
            for (int i = 0; i < data.length(); i++) {
                JSONObject item = data.optJSONObject(i);
                items.append(item.optString("starttime", item.optString("app"))).append(' ');
            }
            batches.add(items.toString().trim());
        }
        return batches;
    }

    /**
     * A full batch of post_log_num items is uploaded at once, an ad error alone; what is left at
     * exit is saved encrypted and uploaded by the next start, which removes the file.
     */
    @Test
    public void batchesGoOutWhenFullAndTheRestAtTheNextStart() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Context context = RuntimeEnvironment.getApplication();
        ReportManager.getInstance(context).saveLogs(); // what earlier starts left
        ReportManager reports = ReportManager.getInstance(context);
        for (int i = 0; i < 12; i++) {
            reports.statAppInfo(7000 + i);
        }
        reports.statAdError(context, "banner", "http://ads.example/a", 404, null);
        await(() -> uploaded().contains("7000 7001 7002 7003 7004 7005 7006 7007 7008 7009")
                && uploaded().contains("adnative"));

        reports.saveLogs();
        File[] saved = new File(DownloadConfig.logDir).listFiles(new LogFileFilter(reports));
        assertTrue(saved.length > 0);
        assertTrue(!uploaded().contains("7010 7011")); // until the next start
        ReportManager.getInstance(context);
        await(() -> uploaded().contains("7010 7011"));
        await(() -> Arrays.stream(saved).noneMatch(File::exists));
    }
}
