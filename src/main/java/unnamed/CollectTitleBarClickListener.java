/*
 * Dispatches title bar clicks by the clicked view's tag, which must be an Integer resource id.
 * Back finishes the activity, search opens search, edit enters edit mode and cancel leaves it;
 * search and edit each log an action code.
 */
package unnamed;

import android.view.View;

import com.lixiangdong.fzk.R;

final class CollectTitleBarClickListener implements android.view.View.OnClickListener {
    final PersonalCollectFragment fragment;

    CollectTitleBarClickListener(PersonalCollectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch ((Integer) v.getTag()) {
            default:
                break;

            case R.id.titlebar_navigation:
                fragment.activity.finish();
                break;

            case R.id.nav_search:
                fragment.activity.openSearch();
                ActionLogger.getInstance();
                ActionLogger.log(fragment.context, 10040);
                break;

            case R.id.titlebar_edit:
                // toggleEditMode flips editMode, so this path enters edit mode only when the
                // fragment is not already editing.
                fragment.titleBar.setEditMode(true);
                fragment.bottomBar.setVisibility(View.VISIBLE);
                fragment.bottomShadow.setVisibility(View.VISIBLE);
                fragment.toggleEditMode();
                ActionLogger.getInstance();
                ActionLogger.log(fragment.context, 10043);
                break;

            case R.id.titlebar_cancel:
                fragment.cancelEdit();
                break;
        }
    }
}
