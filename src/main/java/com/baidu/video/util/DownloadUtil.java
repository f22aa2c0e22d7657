package com.baidu.video.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.widget.Toast;

import com.baidu.video.VideoApplication;
import com.baidu.video.download.task.VideoTask;
import com.baidu.video.ui.widget.PopupDialog;
import com.lixiangdong.fzk.R;

import java.io.File;

import unnamed.DownloadActionCallback;
import unnamed.DownloadCancelListener;
import unnamed.DownloadConfig;
import unnamed.DownloadConfirmListener;
import unnamed.DownloadPositionDialog;
import unnamed.DownloadStartListener;
import unnamed.NetworkUtils;
import unnamed.StoragePaths;
import unnamed.StringUtils;
import unnamed.TaskFileUtils;

/**
 * Where every download button starts a download: on a mobile network it asks first; the first
 * time it asks where downloads go (the device's storage or the card); then the task goes to the
 * download manager. The storage chosen is kept (preferences "setting", "download_position").
 */
public final class DownloadUtil {

    public enum Position {
        INTERNAL_SD, EXTERNAL_SD
    }

    /** Room a storage needs to take downloads. */
    private static final long MIN_SPACE = 10L * 1024 * 1024;

    /** The task whose mobile-network question was shown: its answer comes back through startDownload. */
    private static VideoTask confirming;

    private DownloadUtil() {
    }

    /** callback (may be null) hears onPrepare when the task is handed on, onCancel when the user declines. */
    public static void startDownload(Activity activity, VideoTask task, DownloadActionCallback callback) {
        if (NetworkUtils.isMobileConnected() && NetworkUtils.shouldShowNoWifiPrompt() && confirming != task) {
            confirming = task;
            PopupDialog dialog = new PopupDialog(activity, new DownloadConfirmListener(activity, callback, task));
            dialog.setTitle(dialog.loadString(R.string.dialog_title_info))
                    .setMessage(dialog.loadString(R.string.dialog_3g_download_message))
                    .setPositiveButton(dialog.loadString(R.string.ok))
                    .setNegativeButton(dialog.loadString(R.string.cancel))
                    .show();
            return;
        }
        confirming = null;
        Position position = getDownloadPosition(activity);
        if (position == null) {
            DownloadPositionDialog dialog = new DownloadPositionDialog(activity, new DownloadStartListener(callback, task));
            dialog.setOnCancelListener(new DownloadCancelListener(callback));
            dialog.show();
            return;
        }
        setDownloadPosition(position, activity);
        if (callback != null) {
            callback.onPrepare();
        }
        VideoApplication.getInstance().getDownloadManager().startWithPath(task, DownloadConfig.downloadPath);
        Toast.makeText(activity, R.string.download_tip, Toast.LENGTH_SHORT).show();
    }

    /** Keeps the choice and points new downloads there. */
    public static void setDownloadPosition(Position position, Context context) {
        preferences(context).edit().putString("download_position", position.name()).commit();
        String root = position == Position.EXTERNAL_SD ? StoragePaths.getInstance().getSdcardPath()
                : Environment.getExternalStorageDirectory().getPath();
        DownloadConfig.downloadPath = root + TaskFileUtils.fileSubDir;
    }

    /** The storage chosen, or null before the first choice. */
    public static Position getDownloadPosition(Context context) {
        String position = preferences(context).getString("download_position", null);
        return position == null ? null : Position.valueOf(position);
    }

    public static boolean isInternalInstalled() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isExternalInstalled() {
        return !StringUtils.isEmpty(StoragePaths.getInstance().getSdcardPath());
    }

    public static boolean hasInternalSpace() {
        return Environment.getExternalStorageDirectory().getUsableSpace() >= MIN_SPACE;
    }

    public static boolean hasExternalSpace() {
        return new File(StoragePaths.getInstance().getSdcardPath()).getUsableSpace() >= MIN_SPACE;
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("setting", Context.MODE_PRIVATE);
    }
}
