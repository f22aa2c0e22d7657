/*
 * Every source of videos ends in onSmallSiteResult: a list passed in the intent is used at once, a
 * page address is sniffed again with this activity as the callback, and with neither an empty
 * result goes through the same path. onSmallSiteResult keeps the result in siteUrl and fills a
 * multiple-choice list, one row per item in item order. download maps each ticked row position
 * back to that order as a 1-based index, which BrowserSpecActivity uses to look up the video and
 * its album.
 */
package com.baidu.video.browser;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.baidu.video.download.task.VideoTask;
import com.baidu.video.sniffer.SmallSiteUrl;
import com.baidu.video.ui.widget.ErrorView;
import com.baidu.video.ui.widget.LoadingView;
import com.baidu.video.util.DownloadUtil;
import com.baidu.video.util.Turple;
import com.lixiangdong.fzk.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AlbumInfo;
import unnamed.BaseActivity;
import unnamed.SmallSiteCallback;
import unnamed.SmallSiteSnifferImpl;
import unnamed.StringUtils;
import unnamed.TaskFileUtils;
import unnamed.VideoItem;

/**
 * Picks videos of a sniffed site to download: the list comes in the "SmallSiteUrl" extra, or,
 * without it, from sniffing the page in "BrowSpecRefer" again. Download makes a task of each
 * video ticked.
 */
public class BrowSpecSelectActivity extends BaseActivity implements View.OnClickListener, SmallSiteCallback {

    private SmallSiteUrl siteUrl;
    private ListView listView;
    private LoadingView loadingView;
    private ErrorView errorView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.browser_spec_select_layout);
        listView = (ListView) findViewById(R.id.brow_select_list);
        loadingView = (LoadingView) findViewById(R.id.brow_select_loading);
        errorView = (ErrorView) findViewById(R.id.brow_select_error);
        findViewById(R.id.brow_select_back).setOnClickListener(this);
        findViewById(R.id.brow_select_all).setOnClickListener(this);
        findViewById(R.id.brow_select_download).setOnClickListener(this);
        Intent intent = getIntent();
        // A list passed in the intent is shown at once, without the loading view, and with its own
        // address as the page address.
        SmallSiteUrl data = (SmallSiteUrl) intent.getSerializableExtra("SmallSiteUrl");
        String refer = intent.getStringExtra("BrowSpecRefer");
        if (data != null) {
            onSmallSiteResult(data.getUrl(), data);
        } else if (!StringUtils.isEmpty(refer)) {
            loadingView.show();
            // The result comes back later through onSmallSiteResult, which hides the loading view
            // again.
            new SmallSiteSnifferImpl().sniff(refer, this);
        } else {
            // A null page address and an empty result are passed instead of returning, so the
            // screen still ends in the result path rather than staying blank.
            onSmallSiteResult(null, new SmallSiteUrl());
        }
    }

    /** The videos to pick from, one row each; nothing found shows the error view. */
    @Override
    public void onSmallSiteResult(String webPageUrl, SmallSiteUrl dataResult) {
        loadingView.hide();
        // siteUrl stays null on an empty result, so download then ticks nothing and shows the
        // "none selected" toast.
        if (dataResult.getItems().size() == 0) {
            errorView.show(ErrorView.ErrorType.OtherError, getString(R.string.play_no_available_url));
            return;
        }
        siteUrl = dataResult;
        List<String> names = new ArrayList<String>();
        for (Turple<String, String> item : dataResult.getItems()) {
            // The row label is the item's first value, or its cleaned second value when the first
            // is empty; for example ("", "ep1.mp4") shows the cleaned "ep1.mp4".
            names.add(StringUtils.isEmpty(item.getFirst()) ? StringUtils.clean(item.getSecond()) : item.getFirst());
        }
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, names));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.brow_select_back) {
            finish();
        } else if (id == R.id.brow_select_all) {
            // Ticks every row; there is no matching step that clears them.
            for (int i = 0; i < listView.getCount(); i++) {
                listView.setItemChecked(i, true);
            }
        } else if (id == R.id.brow_select_download) {
            download();
        }
    }

    /** Each ticked video (its 1-based index) becomes a download task of the site's album. */
    private void download() {
        SparseBooleanArray checked = listView.getCheckedItemPositions();
        int count = 0;
        // The siteUrl check sits in the loop condition, so with no result loaded the loop never
        // runs.
        for (int i = 0; siteUrl != null && i < listView.getCount(); i++) {
            if (checked.get(i)) {
                // Row positions start at 0 but the lookup index starts at 1: row 0 becomes "1",
                // row 4 becomes "5".
                String index = String.valueOf(i + 1);
                VideoItem item = BrowserSpecActivity.getVideoItem(siteUrl, index);
                AlbumInfo album = BrowserSpecActivity.getAlbumInfo(siteUrl, "", index);
                VideoTask task = TaskFileUtils.buildVideoTask(item, album);
                // The task built from the item and album then gets the item's video type.
                task.setVideoType(item.type);
                DownloadUtil.startDownload(this, task, null);
                count++;
            }
        }
        // Reached both when no row is ticked and when no list was ever loaded.
        if (count == 0) {
            Toast.makeText(this, R.string.browser_select_none, Toast.LENGTH_SHORT).show();
        }
    }
}
