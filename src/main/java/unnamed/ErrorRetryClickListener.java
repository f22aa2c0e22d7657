package unnamed;

import android.view.View;

/** Hands the clicks on a connect-error view's retry parts to the fragment's retry hook. */
public final class ErrorRetryClickListener implements View.OnClickListener {

    final BaseFragment fragment;

    public ErrorRetryClickListener(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.onRetryClick(view);
    }
}
