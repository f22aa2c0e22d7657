package unnamed;

import android.view.View;
import android.widget.AdapterView;

/**
 * A resolution chosen in the popup goes to the popup's controller; the popup closes.
 */
public final class ResolutionItemClickListener implements AdapterView.OnItemClickListener {
    final ResolutionPopup popup;

    public ResolutionItemClickListener(ResolutionPopup popup) {
        this.popup = popup;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Resolution resolution = (Resolution) this.popup.adapter.getItem(position);
        this.popup.dismissPopup();
        if (this.popup.controller != null) {
            this.popup.controller.onResolutionChanged(resolution);
        }
    }
}
