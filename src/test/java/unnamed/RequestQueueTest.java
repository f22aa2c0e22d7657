/*
 * Sends requests through the shared RequestQueue and checks how a failure surfaces: a loader posts
 * a Message to its Handler, with a negative what code and the failure type as obj, while a request
 * built directly reports to a ResultCallback. Messages collects what a loader posts on the main
 * looper, and Outcome records the failure type and releases a latch on either callback, so the
 * test thread can block until the answer arrives. The cancel test waits two seconds and expects
 * that latch never to fall.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baidu.net.HttpCallBack.EXCEPTION_TYPE;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The request queue's error paths, which the loading jobs rest on: a failure reaches the callback
 * (and a loader's handler) as its type; a cancelled request reports nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestQueueTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** The messages a loader posts to its handler on the main thread. */
    static final class Messages extends Handler {
        final List<Message> got = new ArrayList<>();

        Messages() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            // The looper recycles a message once it has been dispatched, so a copy is kept to
            // leave what and obj readable after handleMessage returns.
            got.add(Message.obtain(msg));
        }

        Message await() throws InterruptedException {
            long end = System.currentTimeMillis() + 10000;
            while (got.isEmpty() && System.currentTimeMillis() < end) {
                Thread.sleep(20);
                // The handler runs on the main looper, which Robolectric only advances when told,
                // so each poll idles it to deliver anything a background request has posted; the
                // wait gives up after 10 s.
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertFalse("no message", got.isEmpty());
            // Removes the oldest message, so successive calls return messages in the order they
            // were posted.
            return got.remove(0);
        }
    }

    /** Waits for the outcome of one request; type stays null on success. */
    static final class Outcome implements ResultCallback {
        final CountDownLatch done = new CountDownLatch(1);
        EXCEPTION_TYPE type;

        @Override
        public void onSuccess(BaseHttpTask task) {
            done.countDown();
        }

        @Override
        public void onFailure(BaseHttpTask task, EXCEPTION_TYPE type) {
            // The type is set before countDown, so await, which returns only after the latch
            // falls, reads the value written here.
            this.type = type;
            done.countDown();
        }

        EXCEPTION_TYPE await() throws InterruptedException {
            assertTrue("no answer", done.await(10, TimeUnit.SECONDS));
            return type;
        }
    }

    /**
     * add must accept the task; the call then blocks for up to 10 s until one of the callbacks
     * runs.
     */
    private static EXCEPTION_TYPE send(BaseHttpTask task, Outcome outcome) throws InterruptedException {
        assertTrue(RequestQueue.getInstance(RuntimeEnvironment.getApplication()).add(task));
        return outcome.await();
    }

    @Test
    public void failuresReachTheCallbackAsTheirType() throws Exception {
        Messages messages = new Messages();
        VideoDetailLoader loader = new VideoDetailLoader(context, messages);
        VideoDetail missing = new VideoDetail();
        missing.setVideoIdAndType("9999", 1);
        loader.loadDetail(missing);
        // An unknown video id makes the detail load post what -2 with the file-not-found type.
        Message notFound = messages.await();
        assertEquals(-2, notFound.what);
        assertEquals(EXCEPTION_TYPE.FILE_NOT_FOUND_EXCEPITON, notFound.obj);

        VideoDetail noEpisodes = new VideoDetail();
        noEpisodes.setVideoIdAndType("3002", 3);
        noEpisodes.setSelectedYear("1999");
        loader.loadRelated(noEpisodes);
        // A related-items load for this type and year is expected to post what -4 with the parse
        // type.
        Message empty = messages.await();
        assertEquals(-4, empty.what);
        assertEquals(EXCEPTION_TYPE.PARSE_EXCEPTION, empty.obj);

        VideoList unreachable = new VideoList();
        // The sort key is used as the filters request's address, so a host that does not resolve
        // gives the network type.
        unreachable.setSortKey("http://unknown.host.example/filters/");
        Outcome net = new Outcome();
        assertEquals(EXCEPTION_TYPE.NET_EXCEPTION, send(new VideoFiltersRequest(net, unreachable), net));

        SuggestResponse noKeyword = new SuggestResponse();
        // An empty keyword is expected to come back as the server type.
        noKeyword.keyword = "";
        Outcome refused = new Outcome();
        assertEquals(EXCEPTION_TYPE.SERVER_EXCEPTION, send(new SearchSuggestRequest(refused, noKeyword), refused));
    }

    @Test
    public void aCancelledRequestReportsNothing() throws Exception {
        Outcome outcome = new Outcome();
        ChannelStore store = new ChannelStore();
        VideoListRequest request = new VideoListRequest(context, outcome, store);
        RequestQueue queue = RequestQueue.getInstance(context);
        queue.add(request);
        // Cancelled straight after it is queued, the request must never call back: the two-second
        // wait has to time out with the latch still up.
        queue.cancel(request);
        assertFalse(outcome.done.await(2, TimeUnit.SECONDS));
        assertFalse(request.isRunning());
        assertFalse(RequestQueue.isValid(null));
    }
}
