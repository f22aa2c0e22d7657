package unnamed;

import org.json.JSONObject;

/** A plain search result: a video played straight from its URL. */
public class NormalVideoItem extends AlbumVideoItem {
    public final String site;

    public NormalVideoItem(JSONObject json) {
        super(json);
        this.site = json.optString("site");
        setType(0);
    }
}
