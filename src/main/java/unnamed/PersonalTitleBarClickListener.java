/*
 * Routes PersonalHistoryFragment title-bar clicks by the Integer tag on the clicked view.
 * Navigation finishes the activity, search opens search and logs an action, edit shows the bottom
 * bar and switches edit mode, and cancel leaves edit mode.
 */
package unnamed;

import android.view.View;

import com.lixiangdong.fzk.R;

final class PersonalTitleBarClickListener implements View.OnClickListener
{
    final PersonalHistoryFragment      owner;
    
    PersonalTitleBarClickListener(PersonalHistoryFragment fragment)
    {
      this.owner = fragment;
    }

    @Override
    public final void onClick(View view)
    {
      Integer tag = (Integer)view.getTag();
      switch (tag.intValue())
      {
      default:
        break;
      case R.id.titlebar_navigation:
        this.owner.activity.finish();
        break;
      case R.id.nav_search:
        this.owner.activity.openSearch();
        ActionLogger.getInstance();
        ActionLogger.log(this.owner.context, 10040);
        break;
      case R.id.titlebar_edit:
        // Edit shows the title-bar edit state, the bottom bar and its shadow, then toggles the
        // fragment's edit mode and logs action 10042.
        this.owner.titleBar.setEditMode(true);
        this.owner.bottomBar.setVisibility(View.VISIBLE);
        this.owner.bottomShadow.setVisibility(View.VISIBLE);
        this.owner.toggleEditMode();
        ActionLogger.getInstance();
        ActionLogger.log(this.owner.context, 10042);
        break;
      case R.id.titlebar_cancel:
        this.owner.exitEditMode();
        break;
      }
    }
}
