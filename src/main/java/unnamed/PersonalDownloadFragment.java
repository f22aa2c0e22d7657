/*
 * Hosts two child pages, downloading and downloaded, and swaps them inside a nested container when
 * their tab labels are clicked. selectTab records the chosen tab and, once the fragment is added,
 * marks the label and replaces the nested page through a fragment transaction; onResume reapplies
 * the recorded tab. Title bar clicks reach the current page through TitleBarClickListener, and the
 * pages report their edit state back through TitleBarStateListener, which updates the title bar.
 * Key presses go to the current page once one is chosen.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.video.ui.widget.PersonalTitleBar;
import com.lixiangdong.fzk.R;

import java.util.LinkedList;
import java.util.List;

/**
 * 离线缓存界面
 * 
 */
public class PersonalDownloadFragment extends BaseFragment implements
		View.OnClickListener {

	private static final String TAG = PersonalDownloadFragment.class
			.getSimpleName();
	/** 下载中 **/
	private ToggleFragment downloadingFragment;
	/** 已下载 **/
	private ToggleFragment downloadedFragment;
	ToggleFragment currentFragment;
	private TextView downloadingText;
	private TextView downloadedText;
	private List pages = new LinkedList();
	/**
	 * Starts on the downloading tab, matching the label that onCreateView marks selected.
	 */
	private int selectedTabId = R.id.downloading_text;

	PersonalTitleBar titleBar;

	public PersonalDownloadFragment() {
		super();
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup parent,
			Bundle savedInstanceState) {
		LogUtils.d(TAG, "onCreateView");
		if (parent == null) {
			return null;
		}
		if (rootView == null) {
			// The context is the activity's base context, which onClick and the title bar listener
			// use for logging.
			this.context = activity.getBaseContext();
			rootView = (ViewGroup) activity.getLayoutInflater().inflate(
					R.layout.personal_download_frame, null);

			titleBar = (PersonalTitleBar) rootView.findViewById(R.id.titlebar);
			titleBar.resetEditButton();
			titleBar.setOnClickListener(titleBarClickListener);

			downloadingText = (TextView) rootView
					.findViewById(R.id.downloading_text);
			downloadedText = (TextView) rootView
					.findViewById(R.id.downloaded_text);
			downloadingText.setSelected(true);
			downloadingText.setOnClickListener(this);
			downloadedText.setOnClickListener(this);

			downloadingFragment = new DownloadingFragment();
			downloadedFragment = new DownloadedFragment();
			downloadingFragment.setToggleListener(tabListener);
			downloadedFragment.setToggleListener(tabListener);
			// List order fixes the indexes selectTab uses: 0 for downloading, 1 for downloaded.
			pages.add(downloadingFragment);
			pages.add(downloadedFragment);
		}
		return super
				.onCreateView(inflater, parent, savedInstanceState);
	}

	@Override
	final public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		LogUtils.d(TAG, "onActivityCreated...");
	}

	@Override
	public final void onResume() {
		LogUtils.d(TAG, "onResume...");
		super.onResume();
		selectTab(selectedTabId);
		handler.sendEmptyMessage(-10000);
	}

	@Override
	public final void onPause() {
		LogUtils.d(TAG, "onPause");
		super.onPause();
	}

	public final void selectTab(int tabId) {
		// The id is stored even when the fragment is not added, so the next onResume applies it.
		selectedTabId = tabId;
		if (isAdded()) {
			switch (tabId) {
			case R.id.downloading_text:
				downloadingText.setSelected(true);
				downloadedText.setSelected(false);
				currentFragment = (ToggleFragment) pages.get(0);
				break;
			case R.id.downloaded_text:
				downloadingText.setSelected(false);
				downloadedText.setSelected(true);
				currentFragment = (ToggleFragment) pages.get(1);
				break;
			default:
				// An unknown id keeps the current page and falls back to downloading only when no
				// page is chosen yet.
				if (currentFragment == null) {
					downloadingText.setSelected(true);
					downloadedText.setSelected(false);
					currentFragment = (ToggleFragment) pages.get(0);
				}
				break;
			}
			// A replace is committed only when the chosen page is not already added, so tapping
			// the active tab again does nothing.
			if (currentFragment != null && !currentFragment.isAdded()) {
				LogUtils.d(TAG,
						"mCurrentFragment.isAdded:"
								+ currentFragment.isAdded());
				titleBar.resetEditButton();
				FragmentTransaction transaction = fragmentManager
						.beginTransaction();
				transaction.replace(R.id.nested_frame_container,
						currentFragment);
				transaction.commit();
			}
		}
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		LogUtils.d(TAG, "onKeyDown..." + keyCode);
		// Once a page is chosen, the key decision belongs entirely to it; the base handling runs
		// only before any tab is selected.
		return null != currentFragment ? currentFragment.onKeyDown(keyCode,
				event) : super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.downloading_text:
			ActionLogger.getInstance();
			ActionLogger.log(context, "离线列表_下载中按钮点击");
			selectTab(v.getId());
			break;

		case R.id.downloaded_text:
			ActionLogger.getInstance();
			ActionLogger.log(context, "离线列表_已下载按钮点击");
			selectTab(v.getId());
			break;

		default:
			break;
		}
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case -10000:
			if (fragmentHolder != null) {
			}
			break;
		}
	}

	private View.OnClickListener titleBarClickListener = new TitleBarClickListener(
			this);

	private ToggleListener tabListener = new TitleBarStateListener(this);

}
