/*
 * Passed to TaskHandler at construction. It routes play requests and error codes, a title tip and
 * album lookups back to the controller.
 */
package unnamed;

final class TaskCallback implements TaskPlayerListener {
    final PlayController outer;

    TaskCallback(PlayController playController) {
        outer = playController;
    }

    @Override
    public final void showError(String url, int error) {
        if (error == 0) { // 0 means play the given url
            outer.playUrl(url);
        } else {
            outer.sendError(error);
        }
    }

    @Override
    public final void showTip(String text) {
        // A tip names the item only while its name is still empty; the view's onStart is then
        // called.
        if ("".equals(outer.playItem.getName())) {
            outer.playItem.name = text;
            if (outer.playerView != null) {
                outer.playerView.onStart();
            }
        }
    }

    @Override
    public final AlbumInfo getTaskInfo() {
        // Returns the album the controller currently holds, which is null when no album was given.
        return outer.albumInfo;
    }
}
