/*
 * Filter option handler: it writes the chosen option into requestParams, hides the list behind the
 * loading view, reloads the channel and reports the option's title.
 */
package unnamed;

import android.content.Context;
import android.view.View;

final class FilterClickListener implements FilterItemListener {

    FilterClickListener(ChannelVideoListFragment videoListFragment) {
        fragment = videoListFragment;
    }

    @Override
    public final void onFilterSelected(int filterIndex, int optionIndex) {
        fragment.showLoading();
        fragment.pullRefresh.setVisibility(View.GONE);
        // The condition value must be set before startLoad, which sends requestParams as they
        // stand.
        fragment.requestParams.setConditionValue(filterIndex, optionIndex);
        fragment.startLoad();
        // The option title is read back from the updated condition at filterIndex, so the log and
        // the click report both name the newly selected option.
        Logger.log((new StringBuilder(String.valueOf(fragment.pageName))).append(" ").append(((FilterCondition) fragment.requestParams.getConditions().get(filterIndex)).getSelectedOption().title).toString());
        ReportManager reportManager = ReportManager.getInstance(fragment.context);
        Context context = fragment.context;
        String channel = fragment.pageName;
        String event = "filter_click";
        String optionName = ((FilterCondition) fragment.requestParams.getConditions().get(filterIndex)).getSelectedOption().title;
        reportManager.statClick(context, channel, event, optionName);
    }

    final ChannelVideoListFragment fragment;
}
