/*
 * Tracks the video surface for a VideoPlayer: creation is passed to its handler as code 9, and
 * destruction clears surfaceReady directly.
 */
package unnamed;

import android.view.SurfaceHolder;

final class SurfaceCallback implements SurfaceHolder.Callback {
    
    final VideoPlayer player;
    
    SurfaceCallback(VideoPlayer player) {
        this.player = player;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        player.surfaceReady = false;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // surfaceReady is set later by the code 9 message, not here.
        player.handler.sendEmptyMessage(9);
        player.surfaceChanging = false;
        player.display.setDisplayMode(1);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }
}
