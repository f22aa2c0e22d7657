package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lixiangdong.fzk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's fragments. It keeps the host activity, a handler whose messages reach
 * handleMessage while the fragment is added, the root view the subclass builds once (returned by
 * onCreateView each time), and the status views laid over it: loading, connect error (its parts
 * tagged R.id.btn_full_retry; clicks go to onRetryClick) and empty.
 */
public class BaseFragment extends Fragment implements MessageCallback {

    /** The host screen, set on attach. */
    protected BaseFragmentActivity activity;

    /** A context for the subclass; the host until the subclass sets its own. */
    protected Context context;

    protected Handler handler = new WeakHandler(Looper.getMainLooper(), this);

    /** The view the subclass builds once and keeps. */
    protected ViewGroup rootView;

    protected FragmentManager fragmentManager;

    /** Fragments this one has put into containers of its own view. */
    protected List<Fragment> childFragments = new ArrayList<Fragment>();

    /** Handed to the fragment by its host; read when it resumes. */
    protected FragmentHolder fragmentHolder;

    /** The page's name: shown as the title bar's title, the key of its stored refresh times and stats. */
    protected String pageName;

    private View loadingView;
    private TextView loadingText;
    private View errorView;
    private TextView errorText;
    private View emptyView;
    private ViewGroup.LayoutParams loadingParams;
    private ViewGroup.LayoutParams errorParams;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (BaseFragmentActivity) activity;
        this.context = activity;
        this.fragmentManager = getFragmentManager();
    }

    /** Returns rootView, taken off the parent it had when the fragment was shown before. */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView != null) {
            ViewParent parent = rootView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(rootView);
            }
            configureLayout();
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        onSaveState(savedInstanceState);
    }

    /** Runs each time the fragment's view has been created and its activity is ready. */
    public void onSaveState(Bundle savedInstanceState) {
    }

    /** Lets the subclass place the status views (setLoadingViewParams, setErrorViewParams). */
    protected void configureLayout() {
    }

    @Override
    public boolean isValid() {
        return isAdded();
    }

    @Override
    public void handleMessage(Message msg) {
    }

    /** A key the host passes on; true when the fragment has used it. */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    /** Back pressed on the host; true when the fragment has handled it. */
    public boolean handleBackPressed() {
        return false;
    }

    /** Whether the fragment is in its host now. */
    public boolean isShowing() {
        return isAdded();
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public BaseFragmentActivity getHostActivity() {
        return activity;
    }

    public Context getActivityContext() {
        return activity;
    }

    /** Drops the messages still waiting for this fragment. */
    public void releaseResources() {
        handler.removeCallbacksAndMessages(null);
    }

    /** A click on a part of the connect-error view, tagged R.id.btn_full_retry. */
    protected void onRetryClick(View view) {
    }

    // ---- status views ----

    /** Lays the status views over rootView, hidden. */
    protected void initStatusViews() {
        if (rootView == null || getActivity() == null) {
            return;
        }
        if (loadingView == null) {
            LinearLayout loading = column();
            ProgressBar progress = new ProgressBar(getActivity());
            loading.addView(progress);
            loadingText = text(getString(R.string.status_loading));
            loading.addView(loadingText);
            loading.setClickable(true);
            loadingView = loading;

            LinearLayout error = column();
            errorText = text(getString(R.string.net_error));
            error.addView(errorText);
            Button retry = new Button(getActivity());
            retry.setText(R.string.status_retry);
            retry.setTag(Integer.valueOf(R.id.btn_full_retry));
            retry.setOnClickListener(new ErrorRetryClickListener(this));
            error.addView(retry);
            error.setTag(Integer.valueOf(R.id.btn_full_retry));
            error.setOnClickListener(new ErrorRetryClickListener(this));
            errorView = error;

            LinearLayout empty = column();
            empty.addView(text(getString(R.string.no_data_tips)));
            emptyView = empty;
        }
        attach(emptyView, errorParams);
        attach(errorView, errorParams);
        attach(loadingView, loadingParams);
    }

    private LinearLayout column() {
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setVisibility(View.GONE);
        return layout;
    }

    private TextView text(String s) {
        TextView view = new TextView(getActivity());
        view.setGravity(Gravity.CENTER);
        view.setText(s);
        return view;
    }

    private void attach(View view, ViewGroup.LayoutParams params) {
        if (view.getParent() != rootView) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            rootView.addView(view, params != null ? params
                    : new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else if (params != null) {
            view.setLayoutParams(params);
        }
    }

    private void show(View view) {
        if (view != null && view.getParent() != null) {
            view.setVisibility(View.VISIBLE);
            view.bringToFront();
        }
    }

    private static void hide(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    /** Where the loading view sits in rootView. */
    protected void setLoadingViewParams(RelativeLayout.LayoutParams params) {
        loadingParams = params;
        if (loadingView != null && loadingView.getParent() == rootView) {
            loadingView.setLayoutParams(params);
        }
    }

    /** Where the error and empty views sit in rootView. */
    protected void setErrorViewParams(RelativeLayout.LayoutParams params) {
        errorParams = params;
        if (errorView != null && errorView.getParent() == rootView) {
            errorView.setLayoutParams(params);
            emptyView.setLayoutParams(params);
        }
    }

    public void showLoading() {
        showLoading(getString(R.string.status_loading));
    }

    public void showLoading(String message) {
        hideErrorView();
        hideEmptyView();
        initStatusViews();
        show(loadingView);
        if (loadingText != null) {
            loadingText.setText(message);
        }
    }

    public void hideLoading() {
        hide(loadingView);
    }

    public void showErrorView() {
        showErrorView(getString(R.string.net_error));
    }

    public void showErrorView(String message) {
        hideLoading();
        hideEmptyView();
        initStatusViews();
        show(errorView);
        if (errorText != null) {
            errorText.setText(message);
        }
    }

    public void hideErrorView() {
        hide(errorView);
    }

    public void showEmptyView() {
        hideLoading();
        hideErrorView();
        initStatusViews();
        show(emptyView);
    }

    public void hideEmptyView() {
        hide(emptyView);
    }
}
