package unnamed;

import org.json.JSONObject;

/** A composite search result: an album found by its people or genre rather than its title. */
public class PolymericVideoItem extends AlbumVideoItem {
    public PolymericVideoItem(JSONObject json) {
        super(json);
    }
}
