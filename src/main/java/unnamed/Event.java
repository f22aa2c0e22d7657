package unnamed;

/** The payload of an app-wide event; subclasses carry data. */
public class Event {
}
