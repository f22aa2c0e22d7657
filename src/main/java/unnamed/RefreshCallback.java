/*
 * Handles a pull to refresh by logging it and posting -10001 after 300 ms, which reloads the
 * nearby list.
 */
package unnamed;

final class RefreshCallback implements PullRefreshListener {

	final NearbyCityFragment owner;

	RefreshCallback(NearbyCityFragment fragment) {
		owner = fragment;
	}

	public final void onRefresh() {
		ActionLogger.getInstance();
		ActionLogger.log(owner.context, 10071);

		owner.handler.sendEmptyMessageDelayed(-10001, 300);
	}
}
