/*
 * Routes LocalVideoFragment title-bar clicks by the Integer tag on the clicked view. Edit or
 * cancel toggles the scan state, navigation finishes the host activity, and search opens search.
 */
package unnamed;

import android.view.View;

import com.lixiangdong.fzk.R;

final class LocalVideoTitleClickListener implements View.OnClickListener {
  final LocalVideoFragment owner;

  LocalVideoTitleClickListener(LocalVideoFragment owner)
  {
    this.owner = owner;
  }

  @Override
  public final void onClick(View view)
  {
    Integer tag = (Integer)view.getTag();
    switch (tag)
    {
    case R.id.titlebar_edit:
    case R.id.titlebar_cancel:
      LocalVideoFragment.handleTitleBarScanClick(this.owner, this.owner.titleBar.getEditText());
      // Logs the click when the button reads "scan" after the toggle, which happens after a stop
      // or after closing the scan area.
      if (this.owner.titleBar.getEditText().equals(this.owner.context.getString(R.string.scan)))
      {
        ActionLogger.getInstance();
        ActionLogger.log(this.owner.context, "本地视频_扫描按钮点击");
      }
      break;
    case R.id.titlebar_navigation:
      this.owner.getHostActivity().finish();
      break;
    case R.id.nav_search:
      this.owner.activity.openSearch();
     break;
    default:
      break;
    }
  }
}
