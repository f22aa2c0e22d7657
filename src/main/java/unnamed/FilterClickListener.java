package unnamed;

import android.content.Context;
import android.view.View;

/**
 * Applies a selected filter option and reloads the list.
 */
final class FilterClickListener implements FilterItemListener {

    FilterClickListener(VideoListFragment videoListFragment) {
        fragment = videoListFragment;
    }

    @Override
    public final void onFilterSelected(int filterIndex, int optionIndex) {
        // The list is hidden and the loading view shown before the reload starts.
        fragment.showLoading();
        fragment.pullRefresh.setVisibility(View.GONE);
        fragment.requestParams.setConditionValue(filterIndex, optionIndex);
        fragment.startLoad();
        // The option name is read after setConditionValue, so filterIndex must be a valid index
        // into getConditions().
        Logger.log((new StringBuilder(String.valueOf(fragment.channelKey))).append(" ").append(((FilterItem) fragment.requestParams.getConditions().get(filterIndex)).getSelectedOption().name).toString());
        ReportManager reportManager = ReportManager.getInstance(fragment.context);
        Context context = fragment.context;
        String channel = fragment.channelKey;
        String event = "filter_click";
        String optionName = ((FilterItem) fragment.requestParams.getConditions().get(filterIndex)).getSelectedOption().name;
        reportManager.statClick(context, channel, event, optionName);
    }

    final VideoListFragment fragment;
}
