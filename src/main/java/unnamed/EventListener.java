package unnamed;

import com.baidu.video.event.EventId;

/** Receives the app-wide events posted through EventBus. */
public interface EventListener {

    void onEvent(EventId id, Event event);
}
