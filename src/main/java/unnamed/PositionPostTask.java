/*
 * Delivers a playback position in seconds to the callback on the container's thread. It is skipped
 * while there is no callback, the view is not ready, a seek drag is active or the player is not
 * prepared.
 */
package unnamed;

final class PositionPostTask implements Runnable
{
    @Override
    public final void run()
    {
        if ((owner.callback != null) && (owner.callback.isViewReady()) && (!owner.beginSeeking) && (owner.prepared))
            owner.callback.onProgress(position, 0);
    }

    private final int position;
    final SystemPlayerController owner;

    PositionPostTask(final SystemPlayerController owner, final int position)
    {
        super();
        this.owner = owner;
        this.position = position;
    }
}
