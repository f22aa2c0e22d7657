/*
 * Click handler for a section header's title and "more" views. It passes the parent view's
 * category tag to the host activity's hot list.
 */
package unnamed;

import android.view.View;

import com.lixiangdong.fzk.R;

//热门视频 更多点击事件
final class HotVideoClickListener implements android.view.View.OnClickListener {
    final RecommendFragment fragment;

    HotVideoClickListener(RecommendFragment recommendFragment) {
        fragment = recommendFragment;
    }

    @Override
    public final void onClick(View v) {
        // The clicked view's tag must be an Integer holding its view id; the log line below
        // unboxes it.
        Integer tag = (Integer) v.getTag();
        Logger.d(fragment.TAG, "mHotVideoOnClickListener.onClick.tag="
                + tag.intValue());

        // The category comes from the parent view's tag, so both header views share the tag set on
        // their container.
        String categoryTag = (String) ((View) v.getParent()).getTag();
        switch (tag) {
            case R.id.hot_title:
            case R.id.hot_more:
                fragment.getHostActivity().openHotList(categoryTag);
                break;
        }
    }
}
