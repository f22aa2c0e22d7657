/*
 * Receives a PopupDialog's outcome together with the state of its check option.
 */
package unnamed;

import com.baidu.video.ui.widget.PopupDialog;

public interface PopupResultListener {
    void onResult(PopupDialog.ReturnType returnType, boolean checked);
}
