/*
 * Handles title bar clicks by their Integer view tag; only the titlebar_back tag passes the press
 * to the host activity's onBackPressed, and any other tag does nothing.
 */
package unnamed;

import android.view.View;

import com.lixiangdong.fzk.R;

final class TitleBarBackListener implements View.OnClickListener {
    final SearchFragment fragment;

    TitleBarBackListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (((Integer) view.getTag()).intValue()) {
            case R.id.titlebar_back:
                this.fragment.getHostActivity().onBackPressed();
                break;
        }

    }
}
