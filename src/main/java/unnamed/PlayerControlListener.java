/*
 * Callbacks a player screen receives for playback lifecycle, seeking, size, source and title
 * changes, activity start and stop, and parsed resolutions; onResult and onComplete carry the task
 * and album.
 */
package unnamed;

//播放控制事件监听类
public interface PlayerControlListener
{
	void onStart();

	void onSeek(final int position);

	void onSizeChanged(final int width,final int height,final PopupResultListener resultListener);

	void onSourceChanged(final String source);

	void onResult(final PlaybackItem task,final AlbumInfo info);

	void onStop();

	void onTitleChanged(final String title);

	void onComplete(final PlaybackItem task,final AlbumInfo info);

	void onPause();

	void onResume();

	void onBeginSeek();

	void onActivityStart();

	void onActivityStop();

	void onResolutionsParsed();
}
