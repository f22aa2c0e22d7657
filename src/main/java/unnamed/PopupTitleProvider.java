/*
 * Provides a popup title. getTitle returns the title field when one is set and otherwise looks up
 * titleId in the context's strings. The constructor sets only the id and context, so the lookup
 * path is the one taken, and it needs a non-null context and a real resource id rather than the
 * default -1.
 */
package unnamed;

import android.content.Context;

import com.baidu.video.ui.widget.PopupDialog;

public final class PopupTitleProvider {

    private Context context = null;

    private String title = null;

    private int titleId = -1;
    final PopupDialog dialog;

    public PopupTitleProvider(PopupDialog popupDialog, int titleId, Context context) {
        dialog = popupDialog;
        this.titleId = titleId;
        this.context = context;
    }

    public final String getTitle() {
        if (title == null) {
            return context.getString(titleId).toString();
        }
        return title;
    }
}
