package unnamed;

/** A page visited in the browser (table brow_adress_history). */
public class BrowseHistoryItem {
    public long id;
    public String title = "";
    public String url = "";
    /** When it was visited (ms). */
    public long tick;

    public BrowseHistoryItem() {
    }
}
