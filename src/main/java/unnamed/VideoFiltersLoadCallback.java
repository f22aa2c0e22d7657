/*
 * When the filters request succeeds, sends empty message 0 to the loader's handler; failures are
 * ignored and send nothing.
 */
package unnamed;

import com.baidu.net.HttpCallBack;

final class VideoFiltersLoadCallback implements ResultCallback {
	final ChannelVideoListLoader videoLoader;

	VideoFiltersLoadCallback(ChannelVideoListLoader loader) {
		videoLoader = loader;
	}

	@Override
	public final void onFailure(BaseHttpTask task,
			HttpCallBack.EXCEPTION_TYPE type) {
	}

	@Override
	public final void onSuccess(BaseHttpTask task) {
		videoLoader.handler.sendEmptyMessage(0);
	}
}
