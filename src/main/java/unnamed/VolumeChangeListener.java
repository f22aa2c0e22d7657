package unnamed;

import com.lixiangdong.fzk.R;

/**
 * Writes the seek bar's progress to stream 3, keeps the controller's volume field in step, and
 * shows the mute icon at zero and the volume icon above it.
 */
final class VolumeChangeListener implements ProgressListener {
    final VolumeController owner;

    VolumeChangeListener(VolumeController owner) {
        this.owner = owner;
    }

    @Override
    public final void onProgress(int progress) {
        this.owner.audioManager.setStreamVolume(3, progress, 8);
        this.owner.volume = progress;
        if (this.owner.muteButton != null && progress <= 0) {
            this.owner.muteButton.setImageResource(R.drawable.ic_mute_btn_videoplayer);
        } else if (this.owner.muteButton != null && progress > 0) {
            this.owner.muteButton.setImageResource(R.drawable.ic_volume_btn_videoplayer);
        }
    }
}
