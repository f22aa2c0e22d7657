/*
 * Settings screen whose four check boxes and download-location row read and write stored values
 * through ConfigProvider's PlayerController, NetworkUtils and DownloadUtil. Views are inflated
 * once and kept across onCreateView calls; onResume refills every box and the location text, so
 * values changed elsewhere show up. Box changes go to onCheckedChanged, which dispatches on the
 * view id; the location row opens a DownloadPositionDialog whose dismissal rereads the location.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.baidu.video.util.DownloadUtil;
import com.lixiangdong.fzk.R;

/**
 * The settings, one row each: gesture control while playing, push messages, the radar, the
 * question before playing or downloading on a mobile network, and where downloads are kept. Each
 * row shows the stored value when the page shows; a change is stored at once.
 */
public class SettingFragment extends BaseFragment implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, DialogInterface.OnDismissListener {
    private static final String TAG = SettingFragment.class.getSimpleName();

    private CheckBox gestureBox;
    private CheckBox pushBox;
    private CheckBox radarBox;
    private CheckBox noWifiPromptBox;
    private TextView downloadPositionText;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without a container there is nothing to attach to, so no view is made.
        if (container == null) {
            return null;
        }
        // rootView is kept across calls, so the views are looked up and the click listeners set
        // only on the first call.
        if (rootView == null) {
            rootView = (ViewGroup) inflater.inflate(R.layout.setting_frame, null);
            gestureBox = (CheckBox) rootView.findViewById(R.id.setting_gesture);
            pushBox = (CheckBox) rootView.findViewById(R.id.setting_push);
            radarBox = (CheckBox) rootView.findViewById(R.id.setting_radar);
            noWifiPromptBox = (CheckBox) rootView.findViewById(R.id.setting_no_wifi_prompt);
            downloadPositionText = (TextView) rootView.findViewById(R.id.setting_download_position_value);
            rootView.findViewById(R.id.titlebar_back).setOnClickListener(this);
            rootView.findViewById(R.id.setting_download_position).setOnClickListener(this);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public final void onResume() {
        super.onResume();
        showSettings();
    }

    private void showSettings() {
        PlayerController settings = (PlayerController) ConfigProvider.getInstance(activity);
        CheckBox[] boxes = {gestureBox, pushBox, radarBox, noWifiPromptBox};
        // Values line up with boxes by index: gesture from isTitleShown, push from isPlaying,
        // radar from isHidden, the no-Wi-Fi prompt from NetworkUtils; reordering one array without
        // the other puts values on the wrong rows.
        boolean[] values = {settings.isTitleShown(), settings.isPlaying(), settings.isHidden(),
                NetworkUtils.shouldShowNoWifiPrompt()};
        for (int i = 0; i < boxes.length; i++) {
            // The listener is removed while the stored value is set, so filling the box does not
            // call onCheckedChanged and write the value back.
            boxes[i].setOnCheckedChangeListener(null);
            boxes[i].setChecked(values[i]);
            boxes[i].setOnCheckedChangeListener(this);
        }
        showDownloadPosition();
    }

    private void showDownloadPosition() {
        DownloadUtil.Position position = DownloadUtil.getDownloadPosition(activity);
        // A null position means none has been chosen; any position other than EXTERNAL_SD is shown
        // as internal storage.
        if (position == null) {
            downloadPositionText.setText(R.string.setting_download_position_unset);
        } else if (position == DownloadUtil.Position.EXTERNAL_SD) {
            downloadPositionText.setText(R.string.lc_external_storage);
        } else {
            downloadPositionText.setText(R.string.lc_internal_storage);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        LogUtils.d(TAG, "onCheckedChanged " + button.getId() + " " + checked);
        PlayerController settings = (PlayerController) ConfigProvider.getInstance(activity);
        // Each box id maps to one setter: gesture to setEnabled, push to setLocked, radar to
        // setPlaying; ids not listed are ignored.
        switch (button.getId()) {
        case R.id.setting_gesture:
            settings.setEnabled(checked);
            break;
        case R.id.setting_push:
            settings.setLocked(checked);
            break;
        case R.id.setting_radar:
            settings.setPlaying(checked);
            break;
        case R.id.setting_no_wifi_prompt:
            NetworkUtils.setNoWifiPrompt(checked);
            break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.titlebar_back:
            activity.onBackPressed();
            break;
        case R.id.setting_download_position:
            // The dialog keeps the choice (DownloadSaveListener); the row shows it once the dialog is gone.
            DownloadPositionDialog dialog = new DownloadPositionDialog(activity, new DownloadSaveListener());
            // Registering this fragment as dismiss listener makes onDismiss refresh the row
            // however the dialog closes.
            dialog.setOnDismissListener(this);
            dialog.show();
            break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        showDownloadPosition();
    }
}
