/*
 * Result listener passed to LocalVideoFragment's cannot-play dialog; its onResult does nothing for
 * any result.
 */
package unnamed;

import com.baidu.video.ui.widget.PopupDialog;

final class EmptyDialogCallback implements PopupResultListener
{
    final LocalVideoFragment      owner;
    
    EmptyDialogCallback(LocalVideoFragment fragment)
    {
      this.owner = fragment;
    }

    @Override
    public final void onResult(PopupDialog.ReturnType returnType, boolean chk)
    {
    }
}
