/*
 * Pull-to-refresh handler that posts the fragment's start-load message after a 300 ms delay.
 */
package unnamed;

final class RefreshListener implements PullRefreshListener {

	RefreshListener(final ShortVideoFragment fragment) {
		this.fragment = fragment;
	}

	final ShortVideoFragment fragment;

	@Override
	public final void onRefresh() {
		this.fragment.handler.sendEmptyMessageDelayed(-10001, 300L);
	}
}
