// Stands in for the update library (com.baidu.vslib.update): asks the update server for the app's latest version and offers it.
package com.baidu.vslib.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

import unnamed.DownloadInfoProvider;
import unnamed.UpdateInfoProvider;

/**
 * The server's answer names the latest version (version_code, version_name, desc, url). When its
 * version code is above the app's, a prompt offers it; taking it downloads the APK (and the
 * attached advert's) into the download folder and hands it to the installer.
 */
public class UpdateManager {

    /** The automatic check runs at most once in this time. */
    private static final long CHECK_INTERVAL = 24L * 60 * 60 * 1000;

    /** The packages whose update is downloading. */
    private static final Set<String> downloading = Collections.synchronizedSet(new HashSet<String>());

    private final Activity activity;
    private final DownloadInfoProvider downloadInfo;
    private final UpdateInfoProvider updateInfo;
    /** Says nothing when there is no newer version or the server can't be reached. */
    private final boolean quiet;
    private Advert advert;

    public UpdateManager(Activity activity, DownloadInfoProvider downloadInfo, UpdateInfoProvider updateInfo) {
        this(activity, downloadInfo, updateInfo, false);
    }

    public UpdateManager(Activity activity, DownloadInfoProvider downloadInfo, UpdateInfoProvider updateInfo,
            boolean quiet) {
        this.activity = activity;
        this.downloadInfo = downloadInfo;
        this.updateInfo = updateInfo;
        this.quiet = quiet;
    }

    public void setAdvert(Advert advert) {
        this.advert = advert;
    }

    /** Whether an update of the package is downloading. */
    public static boolean isUpdating(String packageName) {
        return downloading.contains(packageName);
    }

    /** The automatic check: skipped when the last one ran less than a day ago. */
    public void check() {
        SharedPreferences prefs = activity.getSharedPreferences("vslib_update", Context.MODE_PRIVATE);
        long now = System.currentTimeMillis();
        if (now - prefs.getLong("last_check", 0) < CHECK_INTERVAL) {
            return;
        }
        prefs.edit().putLong("last_check", now).commit();
        checkNow();
    }

    /** Asks the server at once. */
    public void checkNow() {
        new Thread("update-check") {
            @Override
            public void run() {
                JSONObject latest;
                int current;
                try {
                    latest = new JSONObject(new String(read(updateInfo.getUpdateUrl()), StandardCharsets.UTF_8));
                    current = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
                } catch (Exception e) {
                    tell("检查更新失败");
                    return;
                }
                if (latest.optInt("version_code") > current) {
                    activity.runOnUiThread(() -> prompt(latest));
                } else {
                    tell("已是最新版本");
                }
            }
        }.start();
    }

    private void tell(String text) {
        if (!quiet) {
            activity.runOnUiThread(() -> Toast.makeText(activity, text, Toast.LENGTH_SHORT).show());
        }
    }

    private void prompt(JSONObject latest) {
        if (activity.isFinishing()) {
            return;
        }
        String message = latest.optString("desc");
        if (advert != null) {
            message += "\n\n同时下载 " + advert.appName + "：" + advert.description;
        }
        new AlertDialog.Builder(activity)
                .setTitle("发现新版本 " + latest.optString("version_name"))
                .setMessage(message)
                .setPositiveButton("立即更新", (DialogInterface dialog, int which) -> download(latest.optString("url")))
                .setNegativeButton("以后再说", null)
                .show();
    }

    private void download(String url) {
        final String packageName = activity.getPackageName();
        final Context context = activity.getApplicationContext();
        final File dir = new File(downloadInfo.getDownloadDir());
        final File apk = new File(dir, downloadInfo.getFileName());
        final Advert attached = advert;
        downloading.add(packageName);
        Toast.makeText(context, downloadInfo.getAppName() + " 正在下载新版本", Toast.LENGTH_SHORT).show();
        new Thread("update-download") {
            @Override
            public void run() {
                try {
                    dir.mkdirs();
                    save(url, apk);
                    if (attached != null) {
                        save(attached.url, new File(dir, Uri.parse(attached.url).getLastPathSegment()));
                    }
                } catch (IOException e) {
                    apk.delete();
                    downloading.remove(packageName);
                    tell("下载失败");
                    return;
                }
                downloading.remove(packageName);
                Intent install = new Intent(Intent.ACTION_VIEW);
                install.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
                install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(install);
            }
        }.start();
    }

    private static byte[] read(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException(url + ": " + connection.getResponseCode());
            }
            try (InputStream in = connection.getInputStream()) {
                return in.readAllBytes();
            }
        } finally {
            connection.disconnect();
        }
    }

    private static void save(String url, File file) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(read(url));
        }
    }
}
