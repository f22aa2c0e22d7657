package unnamed;

/** Turns a type name (a video's works type, or a channel's tag) into the app's type code. */
public final class VideoTypeParser {
    private static final String[] TYPES = {"movie", "tvplay", "tvshow", "comic"};

    /**
     * movie 1, tvplay 2, tvshow 3, comic 4, bdhd 6; a video's own name (ofVideo) may also be a
     * short clip, 5. Anything else is -1.
     */
    public static int parse(String name, boolean ofVideo) {
        for (int i = 0; i < TYPES.length; i++) {
            if (TYPES[i].equals(name)) {
                return i + 1;
            }
        }
        if (ofVideo && ("short".equals(name) || "player".equals(name))) {
            return 5;
        }
        return "bdhd".equals(name) ? 6 : -1;
    }

    public static int parseType(String tag, boolean ofVideo) {
        return parse(tag, ofVideo);
    }
}
