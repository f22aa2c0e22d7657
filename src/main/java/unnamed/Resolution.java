package unnamed;

/** One stream of a video at one quality, from the partner's resolution list. */
public class Resolution {
    /** The partner's quality code (vd): 1, 2, 96. */
    public int type;
    public String videoId = "";
    public int platform;
    public String file = "";
    public String m3uUrl = "";
    /** The mp4 address. */
    public String m4uUrl = "";
    /** The stream to play; shown as the choice's label. */
    public String url = "";
}
