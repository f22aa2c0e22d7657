/*
 * Carries one tick's buffering percent and download speed, captured at construction, to the
 * callback's onBufferingUpdate when run on the container's thread.
 */
package unnamed;

final class ProgressPostTask implements Runnable
{
    @Override
    public final void run()
    {
        if (owner.callback != null)
            owner.callback.onBufferingUpdate(percent, speed);
    }

    private final int percent;
    private final int speed;
    final SystemPlayerController owner;

    ProgressPostTask(final SystemPlayerController owner, final int percent, final int speed)
    {
        super();
        this.owner = owner;
        this.percent = percent;
        this.speed = speed;
    }
}
