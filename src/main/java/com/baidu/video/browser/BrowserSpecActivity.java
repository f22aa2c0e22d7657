/*
 * Shows a detail page for one small video site: a header with a random poster, the number of
 * playable items, an underlined source link and a list of items, plus play and download actions.
 * The "BrowSpecRefer" intent extra picks the entry path. An empty value means a SmallSiteUrl was
 * passed in. It is drawn at once while a hidden WebView loads the page. Any other value is a page
 * URL handed to SmallSiteSnifferImpl, and the result comes back through SpecSniffListener. The
 * static builders turn a 1-based item index into the AlbumInfo and VideoItem that PlayerLauncher
 * plays, and the WebViewHolder is released on back and on destroy.
 */
package com.baidu.video.browser;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.video.sniffer.SmallSiteUrl;
import com.baidu.video.ui.personal.PersonalCenterActivity;
import com.baidu.video.ui.widget.ErrorView;
import com.baidu.video.ui.widget.LoadingView;
import com.lixiangdong.fzk.R;

import java.util.Random;

import unnamed.ActionLogger;
import unnamed.AlbumInfo;
import unnamed.AlbumCallback;
import unnamed.BaseActivity;
import unnamed.CacheManager;
import unnamed.LogUtils;
import unnamed.PageLoadClient;
import unnamed.PlayerLauncher;
import unnamed.SiteListAdapter;
import unnamed.SmallSiteSnifferImpl;
import unnamed.SpecItemClickListener;
import unnamed.SpecSniffListener;
import unnamed.StringUtils;
import unnamed.StringUtils3;
import unnamed.VideoItem;
import unnamed.VideoItemFactory;
import unnamed.WebChromeClientImpl;
import unnamed.WebViewHolder;

/**
 * Implements OnClickListener itself, so one onClick switch serves every view registered with
 * setOnClickListener(this).
 */
public class BrowserSpecActivity extends BaseActivity implements View.OnClickListener{

	private static final String TAG = BrowserSpecActivity.class.getSimpleName();

	private ImageView backView = null;
	private ImageView collectView = null;
	private Button downloadButton = null;
	/**
	 * Starts as "" rather than null; on the history path it is replaced by the "BrowSpecName"
	 * extra, and play requires it to be non-null.
	 */
	private String siteName = "";
	private TextView nameView = null;
	private TextView canPlayInfoView = null;
	private TextView resourceView = null;
	private LinearLayout playLayout = null;
	private LinearLayout downloadLayout = null;
	private SmallSiteUrl siteUrl = null;
	/**
	 * Decides in onClick whether play uses the stored index and name or the first item with an
	 * empty name.
	 */
	private boolean fromHistory = false;
	/**
	 * 1-based item number from the history path; an absent or empty extra becomes 1.
	 */
	private int index;
	/**
	 * Kept so the download click can forward the page URL to the select screen while siteUrl is
	 * still null.
	 */
	private String refer = null;
	private LoadingView loadingView;
	private ErrorView errorView;
	private ListView listView = null;
	private SiteListAdapter adapter = null;
	private WebViewHolder webLoader = null;
	private ImageView postImage;
	/**
	 * random.nextInt(3) picks 0 to 2, so this array must keep at least three entries.
	 */
	private int[] placeholderImages = {R.drawable.yingyin_post_img_1,
			R.drawable.yingyin_post_img_2,
			R.drawable.yingyin_post_img_3,};
	/**
	 * Given to SiteListAdapter in drawList for clicks on list rows.
	 */
	View.OnClickListener clickListener = new SpecItemClickListener(this);

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.browser_spec_layout);
		LogUtils.log("init control");
		webLoader = new WebViewHolder();
		listView = (ListView)findViewById(R.id.brow_sepc_list);
		LayoutInflater infla= (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View header=infla.inflate(R.layout.browser_spec_header, null);
		// The header is added here, before drawList calls setAdapter; older platform versions
		// reject headers added after an adapter is set.
		listView.addHeaderView(header);
		backView = (ImageView) findViewById(R.id.detail_titlebar_back);
		collectView = (ImageView)findViewById(R.id.detail_titlebar_collect);
		collectView.setVisibility(View.INVISIBLE);
		playLayout = (LinearLayout)findViewById(R.id.brow_spec_play);
		downloadLayout = (LinearLayout)findViewById(R.id.brow_spec_download);
		downloadButton = (Button)findViewById(R.id.detail_titlebar_download);
		downloadButton.setVisibility(View.VISIBLE);
		if(downloadButton != null){
			downloadButton.setOnClickListener(this);
		}
		postImage = (ImageView)findViewById(R.id.post_img);
		Random random = new Random();
		// This local shadows the field index and only chooses the poster image.
		int index = random.nextInt(3);
		LogUtils.logWithTag(TAG, "index = " + index);
		postImage.setImageResource(placeholderImages[index]);
		nameView = (TextView)findViewById(R.id.brow_spec_name);
		canPlayInfoView = (TextView)findViewById(R.id.brow_sepc_can_play_info);
		resourceView = (TextView)findViewById(R.id.brow_spec_resource);
		playLayout.setOnClickListener(this);
		downloadLayout.setOnClickListener(this);
		backView.setOnClickListener(this);
		resourceView.setOnClickListener(this);
		loadingView = (LoadingView) findViewById(R.id.browser_spec_loadview);
		errorView = (ErrorView) findViewById(R.id.browser_spec_error);
		// Stays visible until drawList or waitingError hides it.
		loadingView.show();

		//init data
		Intent intent = getIntent();
		// Both the local url and the field refer get the same extra; an empty string means the
		// browser path.
		String url = refer = intent.getStringExtra("BrowSpecRefer");
		if(url.equals("")){
			LogUtils.log("into by browser");
			fromHistory = false;
			siteUrl = (SmallSiteUrl)intent.getSerializableExtra("SmallSiteUrl");
		if (siteUrl != null) {
			webLoader.url = siteUrl.getUrl();
			webLoader.callback = new AlbumCallback(this);
			webLoader.webView = new WebView(this);
			// Page scripts and DOM storage are enabled, while caching, plugins and image loading
			// are turned off, so the page runs only as a hidden loader.
			WebSettings settings = webLoader.webView.getSettings();
			settings.setJavaScriptEnabled(true);
			settings.setJavaScriptCanOpenWindowsAutomatically(false);
			settings.setAppCacheEnabled(false);
			settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
			settings.setPluginsEnabled(false);
			settings.setPluginState(WebSettings.PluginState.OFF);
			settings.setLoadWithOverviewMode(false);
			settings.setLoadsImagesAutomatically(false);
			settings.setBlockNetworkImage(true);
			settings.setBlockNetworkLoads(false);
			settings.setDatabaseEnabled(true);
			settings.setDomStorageEnabled(true);
			webLoader.webView.setWebViewClient(new PageLoadClient(webLoader));
			webLoader.webView
					.setWebChromeClient(new WebChromeClientImpl(webLoader));
			webLoader.webView.loadUrl(webLoader.url);
			// Posts message 0 to the holder's handler 20 * 1000 = 20000 ms after the load starts.
			webLoader.handler.sendEmptyMessageDelayed(0, 20 * 1000);
			String resource = getResources().getString(R.string.brow_spec_resource_text);
			String canPlay = getResources().getString(R.string.brow_spec_can_play_info_text);
			SpannableString content = new SpannableString(String.format(resource, siteUrl.getUrl()));
			// Underlines from character 3 to the end; Math.min keeps the start inside short text,
			// e.g. length 2 gives a start of 2 and an empty span.
			content.setSpan(new UnderlineSpan(), Math.min(3, content.length()), content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			canPlay = String.format(canPlay, siteUrl.getItems().size());
			canPlayInfoView.setText(canPlay);
			resourceView.setText(content);
			}
		}else{
			LogUtils.log("into by history");
			fromHistory = true;
			String indexStr = intent.getStringExtra("BrowSpecIndex");
			// Defaults to "1" so parseInt below always gets a number and the first item is used.
			if((indexStr == null) || ("".equals(indexStr))){
				indexStr = "1";
			}
			String nameStr = intent.getStringExtra("BrowSpecName");
			this.index = Integer.parseInt(indexStr);
			siteName = nameStr;
			SmallSiteSnifferImpl smallSiteSnifferImpl = new SmallSiteSnifferImpl();
			// Nothing is drawn on this path here: siteUrl is still null, so the drawList check
			// below is skipped.
			smallSiteSnifferImpl.sniff(url, new SpecSniffListener(
					this, siteName));
		}
		if(siteUrl != null){
			drawList();
		}
	}

	private void drawList(){
		// Zero items, or a null siteUrl or list, shows the error view instead of the list.
		if(siteUrl != null && siteUrl.getItems()!= null && siteUrl.getItems().size() > 0){
			loadingView.hide();
			LogUtils.log("drawList");
			adapter = new SiteListAdapter(this, this.siteUrl.getItems(), clickListener);
			adapter.setCurrent(null);
			listView.setAdapter(adapter);
		}else{
			waitingError();
		}
	}

	private void waitingError() {
		loadingView.hide();
		errorView.show(ErrorView.ErrorType.OtherError, getString(R.string.server_detail_error));
	}

	/**
	 * Public entry so other classes can build the playable item from a site and index.
	 */
	public static VideoItem getVideoItem(SmallSiteUrl siteUrl, String index) {
		return buildVideoItem(siteUrl, index);
	}

	/**
	 * index is a 1-based decimal string; item index - 1 is used, e.g. "3" reads item 2. The bound
	 * check covers only the upper end, so index must be at least 1. getFirst gives the site name
	 * and getSecond the URL.
	 */
	private static VideoItem buildVideoItem(SmallSiteUrl siteUrl, String index){
		VideoItem videoItem = null;
		if(siteUrl != null && siteUrl.getItems() != null
				&& Integer.parseInt(index) -1 < siteUrl.getItems().size()){
			String siteName = siteUrl.getItems().get(Integer.parseInt(index) -1).getFirst();
			videoItem = VideoItemFactory.create(false).getDetail();
			videoItem.type = 6;
			// The id comes from a digest of the item's site name, so the same name always yields
			// the same id.
			videoItem.id = "browser_yingyin_" + StringUtils3.digest(siteName);
			videoItem.name = StringUtils.clean(siteUrl
					.getItems()
					.get(Integer.parseInt(index) - 1).getSecond());
			videoItem.siteName = siteName;
			videoItem.url = siteUrl.getItems().get(Integer.parseInt(index) -1).getSecond();
			// Episode keeps the 1-based string as given.
			videoItem.episode = index;
		}
		return videoItem;
	}

	public static AlbumInfo getAlbumInfo(SmallSiteUrl siteUrl, String siteName, String index) {
		return buildAlbumInfo(siteUrl, siteName, index);
	}

	/**
	 * Same index rules as buildVideoItem; returns null when the site, its items or the index bound
	 * check fail.
	 */
	private static AlbumInfo buildAlbumInfo(SmallSiteUrl siteUrl, String siteName, String index){
		AlbumInfo albumInfo = null;
		if (siteUrl != null && siteUrl.getItems() != null
				&& Integer.parseInt(index) - 1 < siteUrl.getItems().size()) {
			albumInfo = new AlbumInfo();
			albumInfo.url = siteUrl.getUrl();
			// An empty siteName falls back to the cleaned URL of the chosen item as the title.
			if (StringUtils.isEmpty(siteName)) {
				albumInfo.title = StringUtils.clean(siteUrl
						.getItems()
						.get(Integer.parseInt(index) - 1).getSecond());
			} else {
				albumInfo.title = siteName;
			}
			albumInfo.sourceType = 6;
			albumInfo.refer = siteUrl.getUrl();
			if(!index.equals("")){
				albumInfo.videoItem = buildVideoItem(siteUrl, index);
			}
			// get album info
			AlbumInfo albumInfoFromCache = CacheManager.getInstance().findByUrl(siteUrl.getUrl());
			if (albumInfoFromCache == null) {
				albumInfo.id = "browser_yingyin_" + StringUtils3.digest(siteUrl.getUrl());
			} else {
				albumInfo.id = albumInfoFromCache.id;
			}
		}
		return albumInfo;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		// Opens the page in the browser home with sniffing off; CLEAR_TOP with SINGLE_TOP reuses
		// an existing BrowserHomeActivity and removes activities above it.
		case R.id.brow_spec_resource: {
			if (siteUrl == null) {
				break;
			}
			Intent homeIntent = new Intent(this, BrowserHomeActivity.class);
			// Passes on whether this screen was started from a collection.
			homeIntent.putExtra("StartFromCollect", getIntent().getBooleanExtra("StartFromCollect", false));
			homeIntent.putExtra("video_url", siteUrl.getUrl());
			homeIntent.putExtra("can_sniffer", false);
			homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(homeIntent);
			break;
		}
		case R.id.detail_titlebar_back:
			LogUtils.log("click back & go back"); 
			onBackPressed();
			break;
		case R.id.brow_spec_play:
			LogUtils.log("click paly");
			if(siteUrl != null && siteName != null){
				if(fromHistory){
					// The history path plays the stored item with the stored site name as the
					// album title.
					PlayerLauncher.play(this, buildAlbumInfo(siteUrl, siteName, "" + index), buildVideoItem(siteUrl, "" + index));
				}else{
					// With no items, a toast is shown instead of building a null album and item.
					if(siteUrl.getItems().size() == 0){
						Toast.makeText(this, getResources().getText(R.string.play_no_available_url), Toast.LENGTH_LONG).show();
						break;
					}
					// The browser path always plays item 1 and passes an empty name, so the title
					// comes from that item.
					PlayerLauncher.play(this, buildAlbumInfo(siteUrl, "", "1"), buildVideoItem(siteUrl, "1"));
				}
			}
			break;
		case R.id.brow_spec_download:
			LogUtils.log("click download & go select"); 
			Intent intent = new Intent(this, BrowSpecSelectActivity.class);
			// Before siteUrl is known, the refer URL is passed under the same key this activity
			// reads.
			if(siteUrl == null){
				intent.putExtra("BrowSpecRefer", refer);
				startActivity(intent);
				break;
			}
			// SmallSiteUrl goes into the intent as a Serializable, the way onCreate reads it.
			intent.putExtra("SmallSiteUrl", siteUrl);
			startActivity(intent);
			break;
		case R.id.detail_titlebar_download:
			Intent download = new Intent(this, PersonalCenterActivity.class);
			download.putExtra("personal_type", "download");
			startActivity(download);
			// Slide transition for the personal center screen.
			overridePendingTransition(R.anim.in_from_right,R.anim.out_to_left);
			ActionLogger.getInstance();
			ActionLogger.logDownloadEntry(BrowserSpecActivity.this);
			break;
		default:break;

		}
	}

	@Override
	public void onBackPressed() {
		// Released here and again in onDestroy, so release runs twice when leaving through back.
		if (webLoader != null) {
			webLoader.release();
		}
		finish();
	}

	@Override
	protected void onDestroy() {
		// No null check is needed: webLoader is the first thing assigned in onCreate.
		webLoader.release();
		super.onDestroy();
	}


	// Accessors for the sniff, title and row listeners (SpecSniffListener, AlbumCallback).

	public static void setSiteUrl(BrowserSpecActivity activity, SmallSiteUrl siteUrl) {
		// Lets the sniff listener store its result before calling drawListFrom.
		activity.siteUrl = siteUrl;
	}

	public static SmallSiteUrl getSiteUrl(BrowserSpecActivity activity) {
		return activity.siteUrl;
	}

	public static void setSiteName(BrowserSpecActivity activity, String siteName) {
		activity.siteName = siteName;
	}

	public static String getSiteName(BrowserSpecActivity activity) {
		return activity.siteName;
	}

	public static TextView getNameView(BrowserSpecActivity activity) {
		return activity.nameView;
	}

	public static TextView getCanPlayInfoView(BrowserSpecActivity activity) {
		return activity.canPlayInfoView;
	}

	public static TextView getResourceView(BrowserSpecActivity activity) {
		return activity.resourceView;
	}

	public static WebViewHolder getWebLoader(BrowserSpecActivity activity) {
		return activity.webLoader;
	}

	/**
	 * Redraws after a listener sets siteUrl; drawList itself falls back to the error view when the
	 * result has no items.
	 */
	public static void drawListFrom(BrowserSpecActivity activity) {
		activity.drawList();
	}

	/**
	 * Hides loading and shows the server error text.
	 */
	public static void showErrorFrom(BrowserSpecActivity activity) {
		activity.waitingError();
	}

}
