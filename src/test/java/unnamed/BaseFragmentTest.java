package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.lixiangdong.fzk.R;

@RunWith(RobolectricTestRunner.class)
public class BaseFragmentTest {

    public static class Page extends BaseFragment {
        final List<String> seen = new ArrayList<String>();

        @Override
        public View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle state) {
            if (rootView == null) {
                rootView = new FrameLayout(getActivity());
            }
            return super.onCreateView(inflater, container, state);
        }

        @Override
        public void handleMessage(Message msg) {
            seen.add("msg " + msg.what);
        }

        @Override
        protected void onRetryClick(View view) {
            seen.add("retry " + (((Integer) view.getTag()) == R.id.btn_full_retry));
        }
    }

    /** The error view's retry reaches the hook; handler messages arrive only while the page is added. */
    @Test
    public void retryAndMessagesReachThePageWhileItIsAdded() {
        BaseActivity2 host = Robolectric.buildActivity(BaseActivity2.class).setup().get();
        host.setContentView(new FrameLayout(host));
        ((FrameLayout) host.findViewById(android.R.id.content)).getChildAt(0).setId(R.id.content_frame);
        Page page = new Page();
        host.fragmentManager.beginTransaction().add(R.id.content_frame, page).commit();
        shadowOf(Looper.getMainLooper()).idle();

        page.showErrorView();
        View error = page.rootView.getChildAt(page.rootView.getChildCount() - 1);
        error.performClick();
        page.handler.sendEmptyMessage(-10000);
        shadowOf(Looper.getMainLooper()).idle();

        host.fragmentManager.beginTransaction().remove(page).commit();
        shadowOf(Looper.getMainLooper()).idle();
        page.handler.sendEmptyMessage(-10001);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[retry true, msg -10000]", page.seen.toString());
    }
}
