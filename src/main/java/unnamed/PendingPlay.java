/*
 * Holds one play request: the PlayController it belongs to, the PlaybackItem to play and that
 * item's AlbumInfo.
 */
package unnamed;

final class PendingPlay
{
    AlbumInfo info;
    final PlayController owner;
    PlaybackItem task;

    public PendingPlay(final PlayController owner,  final PlaybackItem task, final AlbumInfo info)
    {
      this.owner= owner;
      this.task = null;
      this.info = null;
      this.task = task;
      this.info = info;
    }
}
