package unnamed;

import java.util.List;

/** The favourites: the albums the user has collected. */
public interface CollectStore extends Resettable {
    List getCollectList();

    boolean isCollected(AlbumInfo info);

    /** Adds (flag true) or removes the album; false when nothing was changed. */
    boolean setCollect(AlbumInfo info, boolean flag);
}
