/*
 * Keeps the videos found by scans and starts background tasks that report to its handler.
 * loadVideos posts storage info as message 1, and sortVideos sorts the list and posts message 2.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import java.util.LinkedList;
import java.util.List;

public class LocalVideoModel extends BaseHandlerModel 
{
  static final String TAG = LocalVideoModel.class.getSimpleName();
  List videos = new LinkedList();

  protected LocalVideoModel(Context context, Handler handler)
  {
    super(context, handler);
  }

  final void loadVideos()
  {
    new LoadVideosTask(this).start();
  }

  final void sortVideos()
  {
    new SortVideosTask(this).start();
  }

  final void addVideos(List videos)
  {
    this.videos.addAll(videos);
  }

  /**
   * Returns the field itself, so callers see later changes.
   */
  final List getVideos()
  {
    return this.videos;
  }

  final void clearVideos()
  {
    this.videos.clear();
  }

}
