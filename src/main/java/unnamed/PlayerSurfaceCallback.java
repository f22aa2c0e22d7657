/*
 * Ties the SurfaceView's lifecycle to the controller. Creation stores the holder and sends message
 * 8, so a parked start can run on the control thread. Destruction clears pendingStart and
 * surfaceReady, so the next start waits for a new surface.
 */
package unnamed;

import android.view.SurfaceHolder;

final class PlayerSurfaceCallback implements SurfaceHolder.Callback
{
    @Override
	public final void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height)
    {
		LogUtils.d(PlayerSurfaceCallback.this.getClass().getName(), "surfaceChanged");
	}

    @Override
	public final void surfaceCreated(SurfaceHolder surfaceHolder)
    {
		LogUtils.d(PlayerSurfaceCallback.this.getClass().getName(), "surfaceCreated");
		PlayerSurfaceCallback.this.owner.surfaceHolder = surfaceHolder;
		if (PlayerSurfaceCallback.this.owner.handler != null)
		{
		    PlayerSurfaceCallback.this.owner.handler.sendEmptyMessage(8);
		}
	}

    @Override
	public final void surfaceDestroyed(SurfaceHolder surfaceHolder)
    {
        LogUtils.d(PlayerSurfaceCallback.this.getClass().getName(), "surfaceDestroyed");
        PlayerSurfaceCallback.this.owner.pendingStart = false;
        PlayerSurfaceCallback.this.owner.surfaceReady = false;
	}

	PlayerSurfaceCallback(SystemPlayerController owner)
    {
		this.owner= owner;
		
	}
	
    final SystemPlayerController owner;
}
