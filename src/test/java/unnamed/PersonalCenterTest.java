/*
 * Checks the personal-centre grid on the main screen under Robolectric. Two download tasks are
 * queued while external storage is marked mounted, then the host activity is built and its
 * navigation child 3 clicked. waitForBadge advances the paused main looper until the first cell's
 * badge is visible. Each cell's label and visible badge are then joined into one string for a
 * single comparison, and a tap on position 3 is checked through the intent it records.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.baidu.video.VideoApplication;
import com.baidu.video.download.task.VideoTask;
import com.baidu.video.ui.VideoActivity;
import com.baidu.video.ui.widget.NavigationTab;
import com.lixiangdong.fzk.R;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Tab 3, the personal centre. */
@RunWith(RobolectricTestRunner.class)
public class PersonalCenterTest {

    /** The grid lists the personal pages, the download entry counts the unfinished tasks, a tap opens the page. */
    @Test
    public void gridShowsPagesAndDownloadCount() {
        // Storage is marked mounted before anything is queued, so both tasks are added under a
        // mounted state; the badge is expected to count both.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Two distinct names give two tasks, which the assertion below expects as the badge text
        // "2".
        for (String name : new String[] {"白鹭湖畔.mp4", "长街往事.mp4"}) {
            VideoTask task = new VideoTask();
            task.setVideoType(6);
            task.setUrl("bdhd://1048576|0A1B2C3D4E5F60718293A4B5C6D7E8F9|" + name);
            VideoApplication.getInstance().getDownloadManager().startWithPath(task, DownloadConfig.downloadPath);
        }

        // setup() takes the activity through create, start and resume; idling the looper then runs
        // what those steps posted before the tab click.
        VideoActivity host = Robolectric.buildActivity(VideoActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        ((NavigationTab) host.findViewById(R.id.nav_tab)).getChildAt(3).performClick();
        // The grid is filled asynchronously, so cells are read only after the badge has appeared
        // or the wait has given up.
        waitForBadge(host);

        GridView grid = (GridView) host.findViewById(R.id.personalcenter_grid);
        StringBuilder shown = new StringBuilder();
        // For each cell the label is appended, then the badge text in parentheses only when the
        // badge is visible, then a space; so the expected string ends in a space and only the
        // first entry carries "(2)".
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            shown.append(((TextView) cell.findViewById(R.id.post_tip)).getText());
            TextView badge = (TextView) cell.findViewById(R.id.download_tip);
            if (badge.getVisibility() == View.VISIBLE) {
                shown.append("(").append(badge.getText()).append(")");
            }
            shown.append(" ");
        }
        assertEquals("我的下载(2) 本地视频 我的收藏 播放记录 设置 意见反馈 应用推荐 ", shown.toString());

        // Position 3 is passed as both position and row id; the click is expected to start the
        // personal page with the "history" type.
        grid.performItemClick(grid.getChildAt(3), 3, 3);
        // The shadow pops the intent the click recorded, so the page class and extra are checked
        // without running that activity.
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals("com.baidu.video.ui.personal.PersonalCenterActivity", next.getComponent().getClassName());
        assertEquals("history", next.getStringExtra("personal_type"));
    }

    /** The list is filled on a background thread and shown 300 ms later. */
    private static void waitForBadge(BaseFragmentActivity host) {
        // At most 50 rounds, each advancing simulated time by 100 ms and sleeping 20 ms of real
        // time so the background thread can progress: about 5 s of looper time in all.
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            // The grid is looked up again each round because it can still be absent while the
            // tab's content is being built.
            GridView grid = (GridView) host.findViewById(R.id.personalcenter_grid);
            if (grid != null && grid.getChildCount() > 0
                    && grid.getChildAt(0).findViewById(R.id.download_tip).getVisibility() == View.VISIBLE) {
                return;
            }
            // On timeout or interrupt the method just returns; the caller's later assertions then
            // report the mismatch.
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
