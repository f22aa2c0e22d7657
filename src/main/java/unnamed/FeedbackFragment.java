/*
 * Screen that collects feedback text and a contact string and sends them through a
 * DownloadRequestController built on this fragment's handler. onCreateView creates the views,
 * params and controller once and keeps rootView for later calls. A press on the send button checks
 * the text, fills FeedbackParams, starts the request and disables the button. handleMessage then
 * shows a toast, and either closes the activity on success or re-enables the button on failure.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.lixiangdong.fzk.R;

public class FeedbackFragment extends BaseFragment implements
		View.OnClickListener {
    private static final String TAG = FeedbackFragment.class.getSimpleName();

	private EditText mContentEditText;
	private EditText mContactEditText;
	private Button mSendButton;
	private ImageButton mBackButton;
	
	private FeedbackParams mFeedbackParams;
	private DownloadRequestController mFeedbackController;

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// With no container there is nothing to attach to, so no view is built and no fields are
		// set.
		if (container == null) {
			return null;
		}
		// rootView survives view rebuilds, so the views, params and controller are created only on
		// the first call.
		if (rootView == null) {
			context = activity.getBaseContext();
			mFeedbackController = new DownloadRequestController(
					context, handler);
			mFeedbackParams = new FeedbackParams(context);
			rootView = (ViewGroup) activity.getLayoutInflater().inflate(
					R.layout.feedback_frame, null);
			mBackButton = (ImageButton) rootView.findViewById(R.id.titlebar_back);
			mSendButton = (Button) rootView.findViewById(R.id.titlebar_button);
			mContentEditText = (EditText) rootView
					.findViewById(R.id.content_edit_text);
			mContactEditText = (EditText) rootView
					.findViewById(R.id.contact_edit_text);
			mContentEditText.requestFocus();
			mBackButton.setOnClickListener(this);
			mSendButton.setOnClickListener(this);
		}
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void handleMessage(Message msg) {
		// Codes 1 and 2 choose the success or failure path of showSendResult.
		switch (msg.what) {
		case 1:
			showSendResult(true);
			break;
		case 2:
			showSendResult(false);
			break;
		case -10000:
            if(null != fragmentHolder){
                FragmentHolder holder = fragmentHolder;
            }
			break;
		}
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public final void onResume() {
		super.onResume();
        handler.sendEmptyMessage(-10000);
	}

	private void showSendResult(boolean isSuccess) {
		if (isSuccess) {
			Toast.makeText(context,
					R.string.send_success, Toast.LENGTH_SHORT).show();
			// Success finishes the whole activity, not just this fragment.
			activity.finish();
		} else {
			// onClick disables the button while a request runs, so it is re-enabled here to let a
			// failed send be retried.
			mSendButton.setClickable(true);
			Toast.makeText(context,
					R.string.send_fail, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_back:
			activity.onBackPressed();
			break;
		case R.id.titlebar_button:
			final String mContent = mContentEditText.getText().toString();
			// Text made only of whitespace counts as empty, but the untrimmed text is what gets
			// sent.
			if (StringUtils.isEmpty(mContent.trim())) {
				Toast.makeText(
						context,
						context.getString(R.string.feedback_content_empty),
						Toast.LENGTH_LONG).show();
			} else {
				LogUtils.debug(TAG, "sendFeedback....content=" + mContent);
				mFeedbackParams.content = mContent;
				mFeedbackParams.contact = mContactEditText.getText().toString();
				mFeedbackController.startRequest(mFeedbackParams);
				// Disabled until a result message arrives, which stops duplicate sends.
				mSendButton.setClickable(false);
			}
			break;
		}
	}
}
