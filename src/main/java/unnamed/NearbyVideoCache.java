package unnamed;

import java.util.ArrayList;

/** One hotspot's videos kept by the adapter: a copy of the list, under the hotspot's id. */
final class NearbyVideoCache {
    final ArrayList videos;
    final int page;

    NearbyVideoCache(ArrayList videos, int page) {
        this.videos = new ArrayList(videos);
        this.page = page;
    }
}
