package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import com.baidu.video.event.EventId;

public class EventBusTest {

    /** Listeners registered under either name get each posted event once; unregistered ones don't. */
    @Test
    public void postReachesEveryRegisteredListenerUntilUnregistered() {
        final List<String> got = new ArrayList<String>();
        EventListener a = new EventListener() {
            public void onEvent(EventId id, Event event) {
                got.add("a:" + id);
            }
        };
        EventListener b = new EventListener() {
            public void onEvent(EventId id, Event event) {
                got.add("b:" + id);
            }
        };
        EventBus bus = EventBus.getInstance();
        bus.register(a);
        bus.register(b);
        bus.register(a);
        bus.post(EventId.eCollectUpdate, null);
        bus.unregister(a);
        bus.post(EventId.ePlayListUpdate, new Event());
        bus.unregister(b);
        assertEquals("[a:eCollectUpdate, b:eCollectUpdate, b:ePlayListUpdate]", got.toString());
    }
}
