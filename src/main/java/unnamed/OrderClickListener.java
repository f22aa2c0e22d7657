/*
 * Sort option handler: it hides the list behind the loading view, sets the tapped order's field as
 * sort key, reloads and logs the order name.
 */
package unnamed;

import android.view.View;

final class OrderClickListener implements OrderItemCallback {

    OrderClickListener(ChannelVideoListFragment videoListFragment) {
        fragment = videoListFragment;
    }

    @Override
    public final void onOrderSelected(int position) {
        fragment.showLoading();
        fragment.pullRefresh.setVisibility(View.GONE);
        // Only a position inside orders changes the sort key; the reload below runs either way.
        if (position >= 0 && position < fragment.orders.size()) {
            fragment.requestParams.setFilterKey(fragment.orders.get(position).field);
        }
        fragment.startLoad();
        Logger.log((new StringBuilder(String.valueOf(fragment.pageName))).append(" ").append(fragment.orders.get(position).name).toString());
        ActionLogger.getInstance();
        // The action is logged under pageName, an underscore and the order name, plus a fixed
        // suffix.
        ActionLogger.log(fragment.context, (new StringBuilder(String.valueOf(fragment.pageName))).append("_").append(fragment.orders.get(position).name).append("点击").toString());
    }

    final ChannelVideoListFragment fragment;
}
