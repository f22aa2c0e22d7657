package unnamed;

/** The event payload of a play start or stop: the item played. */
public class PlayEventData extends Event {

    public final PlaybackItem item;

    public PlayEventData(PlaybackItem item) {
        this.item = item;
    }
}
