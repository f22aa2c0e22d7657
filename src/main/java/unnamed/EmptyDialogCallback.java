package unnamed;

import com.baidu.video.ui.widget.PopupDialog;

/**
 * Callback for an info dialog with only an OK button. The result needs no action.
 */
final class EmptyDialogCallback implements PopupResultListener
{
    final LocalVideoFragment      owner;
    
    EmptyDialogCallback(LocalVideoFragment paramLocalVideoFragment)
    {
      this.owner = paramLocalVideoFragment;
    }

    @Override
    public final void onResult(PopupDialog.ReturnType paramReturnType, boolean chk)
    {
    }
}
