package unnamed;

import com.baidu.video.model.NetRequestCommand;

import java.util.ArrayList;
import java.util.List;

/**
 * The results of a search that found albums by their people or genre (composite results): those
 * albums, page by page. A tapped album opens its detail page.
 */
public class AlbumResultFragment extends VideoResultFragment {

    @Override
    protected List firstPage() {
        return new ArrayList(searchParams.getPolymericItems());
    }

    @Override
    protected List nextPage() {
        return searchParams.getPolymericItems();
    }

    @Override
    protected boolean hasMore() {
        return searchParams.hasMorePolymeric();
    }

    @Override
    protected NetRequestCommand moreCommand() {
        return NetRequestCommand.LOADMORE_POLYMERIC;
    }
}
