package unnamed;

import com.baidu.video.event.EventId;

import java.util.ArrayList;
import java.util.List;

/**
 * The app-wide event dispatcher. Events are posted on the UI thread and delivered at once to every
 * registered listener, in the order they registered.
 */
public final class EventBus {

    private static final EventBus instance = new EventBus();

    private final List<EventListener> listeners = new ArrayList<EventListener>();

    private EventBus() {
    }

    public static EventBus getInstance() {
        return instance;
    }

    public synchronized void register(EventListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void unregister(EventListener listener) {
        listeners.remove(listener);
    }

    public void post(EventId id, Event event) {
        List<EventListener> current;
        synchronized (this) {
            current = new ArrayList<EventListener>(listeners);
        }
        for (EventListener listener : current) {
            listener.onEvent(id, event);
        }
    }
}
