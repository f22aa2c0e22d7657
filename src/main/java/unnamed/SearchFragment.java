/*
 * Drives a search screen with a keyword field, an animated hot word flow, a suggestion list and a
 * result area holding either an album or a video result fragment. Requests go through a
 * SuggestionRequester built with this fragment's handler, and handleMessage sends each result
 * message to the matching finish method. Typing posts a delayed suggestion message; submitting
 * calls search(), which resets the shared search parameters and starts the request whose success
 * adds a result fragment. The suggestEnabled flag, shared with the listener classes, keeps
 * suggestions hidden once a search is submitted.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.net.HttpCallBack;
import com.baidu.video.model.NetRequestCommand;
import com.baidu.video.ui.widget.ErrorView;
import com.baidu.video.ui.widget.KeywordsFlow;
import com.baidu.video.ui.widget.ThirdaryTitleBar;
import com.lixiangdong.fzk.R;

public class SearchFragment extends BaseFragment implements View.OnClickListener {
    static final String TAG = SearchFragment.class.getSimpleName();
    /**
     * Lazily built table from an exception type's ordinal to a small code; onRefreshSearchFinished
     * acts only on code 2.
     */
    private static int[] exceptionCodes;
    EditText keywordEdit;
    ImageView keywordClear;
    private Button searchButton;
    private ThirdaryTitleBar titleBar;
    KeywordsFlow hotwordFlow;
    private ListView suggestList;
    private ErrorView errorView;

    private SuggestionRequester searchPresenter;
    private Animation slideInAnim;
    private Animation slideOutAnim;
    private Animation fadeOutAnim;
    /**
     * Hot word data passed to loadCategory; onHotSearchFinished reads its hotTopics, and
     * KeywordClickListener looks up tapped words in its queryMap.
     */
    CategoryQuery hotSearchData;
    SuggestResponse suggestData;
    /**
     * One instance for the fragment's life: both result fragments are given it, and search()
     * resets and refills it in place.
     */
    private HomeResult searchParams = new HomeResult();

    private SuggestAdapter suggestAdapter;

    private VideoResultFragment videoResultFragment;
    private AlbumResultFragment albumResultFragment;
    private BaseFragment currentFragment;
    /**
     * Handler message codes; -1 is the debounced suggestion request that SearchTextWatcher posts.
     */
    private static final int MSG_HOT_SEARCH_SUCCESS = 3;
    private static final int MSG_HOT_SEARCH_FAILED = 4;
    private static final int MSG_SUGGEST_SEARCH_SUCCESS = 5;
    private static final int MSG_SUGGEST_SEARCH_FAILED = 6;
    private static final int MSG_REFRESH_SEARCH_SUCCESS = 1;
    private static final int MSG_REFRESH_SEARCH_FAILED = 2;
    private static final int MSG_REQUEST_SUGGESTION = -1;

    /**
     * Cleared by search() and by empty text so that suggestion responses are ignored;
     * SearchTextWatcher sets it again after the next edit.
     */
    boolean suggestEnabled = true;

    private View.OnClickListener titleBarClickListener = new TitleBarBackListener(this);
    private TextView.OnEditorActionListener editorActionListener = new SearchEditorActionListener(this);
    private TextWatcher textWatcher = new SearchTextWatcher(this);
    private OnKeywordClickListener keywordClickListener = new KeywordClickListener(this);
    private OnFlingListener flingListener = new FlingListener(this);

    private AbsListView.OnScrollListener scrollListener = new SearchScrollListener(this);
    private AdapterView.OnItemClickListener suggestItemClickListener = new SuggestItemClickListener(this);

    /**
     * Built on the first call and kept in exceptionCodes. Each slot is set in its own try, so a
     * NoSuchFieldError for one constant leaves that slot at 0 instead of aborting the table.
     * Example: NET_EXCEPTION maps to 2.
     */
    private static int[] getExceptionCodeMap() {
        int[] codes = exceptionCodes;
        if (codes != null) {
            return codes;
        }

        codes = new int[HttpCallBack.EXCEPTION_TYPE.values().length];
        try {
            codes[HttpCallBack.EXCEPTION_TYPE.FILE_NOT_FOUND_EXCEPITON.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            codes[HttpCallBack.EXCEPTION_TYPE.IO_EXCEPTION.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            codes[HttpCallBack.EXCEPTION_TYPE.NET_EXCEPTION.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            codes[HttpCallBack.EXCEPTION_TYPE.NO_EXCEPTION.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            codes[HttpCallBack.EXCEPTION_TYPE.PARSE_EXCEPTION.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            codes[HttpCallBack.EXCEPTION_TYPE.SERVER_EXCEPTION.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            codes[HttpCallBack.EXCEPTION_TYPE.UNKNOW_EXCEPTION.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {
        }

        exceptionCodes = codes;
        return codes;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            default:
                break;
            case MSG_REQUEST_SUGGESTION:
                LogUtils.debug(TAG, "startReqSuggestion....");
                // The field is read when the delayed message runs, not when it was posted, and
                // empty text sends no request.
                String str = keywordEdit.getText().toString();
                if (!StringUtils.isEmpty(str))
                    searchPresenter.startRequestSuggestion(str, suggestData);
                break;
            case MSG_HOT_SEARCH_SUCCESS:
                onHotSearchFinished(true);
                break;
            case MSG_HOT_SEARCH_FAILED:
                onHotSearchFinished(false);
                break;
            case MSG_SUGGEST_SEARCH_SUCCESS:
                onSuggestionFinished(true);
                break;
            case MSG_SUGGEST_SEARCH_FAILED:
                onSuggestionFinished(false);
                break;
            case MSG_REFRESH_SEARCH_SUCCESS:
                onRefreshSearchFinished(true, (HttpCallBack.EXCEPTION_TYPE) message.obj);
                break;
            case MSG_REFRESH_SEARCH_FAILED:
                onRefreshSearchFinished(false, (HttpCallBack.EXCEPTION_TYPE) message.obj);
                break;
            case -10000:
                if (this.fragmentHolder != null) {
                    FragmentHolder holder = this.fragmentHolder;
                }
                break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = null;

        // Views are built only when there is a container, and only once; a later call with
        // rootView already set keeps the existing views and state.
        if (container != null) {

            if (rootView == null) {
                this.videoResultFragment = new VideoResultFragment();
                this.videoResultFragment.setSearchParams(this.searchParams);
                this.albumResultFragment = new AlbumResultFragment();
                this.albumResultFragment.setSearchParams(this.searchParams);

                // The requester is given this fragment's handler, which handleMessage reads
                // results from.
                this.searchPresenter = new SuggestionRequester(this.context, this.handler);
                this.hotSearchData = new CategoryQuery();
                this.suggestData = new SuggestResponse();
                this.slideInAnim = AnimationUtils.loadAnimation(this.context, R.anim.in_from_top_v);
                this.slideOutAnim = AnimationUtils.loadAnimation(this.context, R.anim.out_to_top_v);
                this.fadeOutAnim = AnimationUtils.loadAnimation(this.context, R.anim.fade_out);
                this.activity.getWindow().setSoftInputMode(32);
                this.rootView = (ViewGroup) this.activity.getLayoutInflater().inflate(
                        R.layout.search_frame, null);
                this.titleBar = (ThirdaryTitleBar) this.rootView.findViewById(R.id.third_titlebar);
                this.keywordEdit = (EditText) this.rootView.findViewById(R.id.keyworkd_text);
                this.keywordClear = (ImageView) this.rootView.findViewById(R.id.keyworkd_clear);
                this.searchButton = (Button) this.rootView.findViewById(R.id.search_button);
                this.hotwordFlow = (KeywordsFlow) this.rootView.findViewById(R.id.hotword_area);
                this.suggestList = (ListView) this.rootView.findViewById(R.id.suggest_list);
                this.errorView = (ErrorView) this.rootView.findViewById(R.id.error_view);
                // Keywords are capped at 64 characters.
                this.keywordEdit.setFilters(new InputFilter[] {
                        new InputFilter.LengthFilter(64)
                });
                // The adapter holds suggestData, the same object later passed to
                // startRequestSuggestion, so onSuggestionFinished only needs notifyDataSetChanged.
                this.suggestAdapter = new SuggestAdapter(this.context, this.suggestData);
                this.suggestList.setAdapter(this.suggestAdapter);
                this.suggestList.setOnItemClickListener(this.suggestItemClickListener);
                this.suggestList.setOnScrollListener(this.scrollListener);
                this.keywordEdit.setOnEditorActionListener(this.editorActionListener);
                this.keywordEdit.addTextChangedListener(this.textWatcher);
                this.keywordClear.setOnClickListener(this);
                this.searchButton.setOnClickListener(this);
                this.hotwordFlow.setOnItemClickListener(this.keywordClickListener);
                this.hotwordFlow.setOnFlingListener(this.flingListener);
                this.errorView.setOnClickListener(new ErrorRetryClickListener(this));

                this.titleBar.setOnClickListener(this.titleBarClickListener);

            }

            view = super.onCreateView(inflater, container, savedInstanceState);
        }

        return view;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Relies on onCreateView having created searchPresenter and hotSearchData.
        this.searchPresenter.loadCategory(this.hotSearchData);
    }

    @Override
    public final void onResume() {
        super.onResume();
        this.handler.sendEmptyMessage(-10000);
        // The hot words are restarted only while visible; they are hidden while a result fragment
        // is shown.
        if (this.hotwordFlow.getVisibility() == View.VISIBLE)
            this.hotwordFlow.startFlow();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Stopped while paused; onResume restarts it.
        this.hotwordFlow.stopFlow();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        releaseResources();
    }

    /**
     * An empty keyword only shows a toast. Otherwise it turns off suggestions, hides the keyboard,
     * removes the previous result fragment, sets searchParams to a LOAD request for the keyword
     * and starts it; fromHotWord only chooses which log call records the search.
     */
    void search(String keyword, boolean fromHotWord) {
        if (StringUtils.isEmpty(keyword)) {
            Toast.makeText(this.activity.getApplicationContext(),
                    getString(R.string.search_empty_keywords_warning), 0).show();
        } else {
            // Cleared first so that any suggestion response still on its way is ignored.
            this.suggestEnabled = false;
            hideKeyboard(this.keywordEdit);

            if (this.currentFragment != null) {
                FragmentTransaction transaction = this.fragmentManager.beginTransaction();
                transaction.remove(this.currentFragment).commit();
                this.currentFragment = null;
            }

            hideErrorView();
            this.errorView.setVisibility(View.GONE);
            this.searchParams.reset();
            this.searchParams.setKeyword(keyword);
            this.searchParams.setRequestCommand(NetRequestCommand.LOAD);
            this.searchPresenter.loadHotWords(this.searchParams);

            if (fromHotWord) {
                ActionLogger.getInstance();
                ActionLogger.log(context, 10050, "search", keyword);
            } else {
                ActionLogger.getInstance();
                ActionLogger.log(context, keyword);
            }
        }
    }

    /**
     * Returns true only when the input method is active for this field and reports that it hid the
     * keyboard; a null field returns false.
     */
    boolean hideKeyboard(EditText keyword) {
        boolean result = false;
        if (keyword == null)
            return result;

        InputMethodManager manager = (InputMethodManager) this.activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null && manager.isActive(keyword)) {
            result = manager.hideSoftInputFromWindow(keyword.getWindowToken(), 0);
        }
        return result;
    }

    /**
     * Returns early when the list is already in the requested state, so a repeated call never
     * replays an animation.
     */
    void setSuggestVisible(boolean visible, boolean playAnim) {
        if ((this.suggestList.getVisibility() == View.VISIBLE) == visible) {
            return;
        }

        if (visible) {
            this.suggestList.setVisibility(View.VISIBLE);
            if (playAnim)
                this.suggestList.startAnimation(this.slideInAnim);
        } else {
            this.suggestList.setVisibility(View.GONE);
            if (playAnim)
                this.suggestList.startAnimation(this.slideOutAnim);
        }

    }

    /**
     * On failure the hot word area is left as it was.
     */
    private void onHotSearchFinished(boolean success) {
        LogUtils.debug(TAG, "onHotSearchFinished." + success);
        if (success) {
            LogUtils.debug(TAG, "mHotSearchs.len=" + this.hotSearchData.hotTopics.size());
            this.hotwordFlow.setHotTopics(this.hotSearchData.hotTopics);
            this.hotwordFlow.startFlow();
        }
    }

    /**
     * Responses are dropped while suggestEnabled is false, so a late reply cannot show over
     * results; an empty suggestion list hides the list.
     */
    private void onSuggestionFinished(boolean success) {
        LogUtils.debug(TAG, "onSuggestionFinished." + success);
        if ((success) && (this.suggestEnabled)) {
            setSuggestVisible(this.suggestData.suggestions.size() > 0, true);
            this.suggestAdapter.setKeyword(this.suggestData.keyword);
            this.suggestAdapter.notifyDataSetChanged();
        }
    }

    /**
     * On success, adds the album fragment when hasPolymericItems() is true and the video fragment
     * otherwise, each only if it is not already added. Suggestions are hidden without animation in
     * both outcomes.
     */
    private void onRefreshSearchFinished(boolean successed,
            HttpCallBack.EXCEPTION_TYPE exceptionType) {
        LogUtils.debug(TAG, "onRefreshSearchFinished..successed=" + successed);
        this.suggestList.startAnimation(this.fadeOutAnim);
        if (successed) {
            FragmentTransaction transaction;
            if (this.searchParams.hasPolymericItems()) {

                if (!this.albumResultFragment.isAdded()) {
                    transaction = this.fragmentManager.beginTransaction();
                    transaction.add(R.id.search_result_frame_container,
                            this.albumResultFragment);

                    // commitAllowingStateLoss lets the change go through even after the activity
                    // has saved its state, where commit would throw.
                    transaction.commitAllowingStateLoss();
                    this.currentFragment = this.albumResultFragment;
                }
            } else if (!this.videoResultFragment.isAdded()) {
                transaction = this.fragmentManager.beginTransaction();
                transaction.add(R.id.search_result_frame_container,
                        this.videoResultFragment);
                transaction.commitAllowingStateLoss();
                this.currentFragment = this.videoResultFragment;
            }
            // Hot words stop and hide while results show; handleBackPressed brings them back.
            this.hotwordFlow.stopFlow();
            this.hotwordFlow.setVisibility(View.GONE);
        } else {

            // exceptionType must be non-null here since its ordinal indexes the table. Example:
            // NET_EXCEPTION gives 2 and shows the error view; every other code shows a long toast.
            switch (getExceptionCodeMap()[exceptionType.ordinal()]) {
                case 2:
                    LogUtils.debug(TAG, "net exception....");
                    this.errorView.show();
                    break;
                default:
                    Toast.makeText(this.context, getString(R.string.net_error), Toast.LENGTH_LONG)
                            .show();

            }
        }
        setSuggestVisible(false, false);
    }

    /**
     * The clicked view's tag must be an Integer id. Full retry searches the current text again and
     * hides the error view; bottom retry only hides it.
     */
    @Override
    protected final void onRetryClick(View view) {
        switch (((Integer) view.getTag()).intValue()) {
            default:
                break;
            case R.id.btn_full_retry:
                LogUtils.debug(TAG, "click ConnectErrorView.RETRY_FULL_VIEWTAG");
                search(this.keywordEdit.getText().toString(), false);
                this.errorView.setVisibility(View.GONE);
                break;
            case R.id.btn_bottom_retry:
                LogUtils.debug(TAG, "click ConnectErrorView.RETRY_BOTTOM_VIEWTAG");
                this.errorView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.keyworkd_clear:
                LogUtils.debug(TAG, "keyworkd_clear onClick....");
                // Emptying the text triggers SearchTextWatcher, which hides the suggestions.
                this.keywordEdit.setText("");
                break;
            case R.id.search_button:
                LogUtils.debug(TAG, "keyworkd_clear onClick....");
                String keyword = this.keywordEdit.getText().toString();
                search(keyword, false);
                break;
        }

    }

    /**
     * Back first closes the suggestion list. Next the current result fragment gets the press, and
     * if it does not consume it the result area is cleared and the hot words return. Returns false
     * only when neither applies, leaving the press to the host.
     */
    @Override
    public final boolean handleBackPressed() {
        boolean handled = true;
        if (this.suggestList.getVisibility() == View.VISIBLE) {
            setSuggestVisible(false, true);

        } else if (this.currentFragment != null) {
            if (!this.currentFragment.handleBackPressed()) {
                FragmentTransaction transaction = this.fragmentManager.beginTransaction();
                // Clears the whole result area: both result fragments, whichever is in it.
                transaction.remove(this.videoResultFragment).remove(this.albumResultFragment);
                transaction.remove(this.currentFragment)
                        .commit();
                this.currentFragment = null;
                this.hotwordFlow.setVisibility(View.VISIBLE);
                this.hotwordFlow.startFlow();
            }
        } else {
            handled = false;
        }

        return handled;
    }

}
