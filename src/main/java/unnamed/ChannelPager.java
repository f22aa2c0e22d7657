/*
 * Tracks one channel's video list and its paging state, filled from JSON by parseChannel.
 * setChannelUrl derives the channel name used for the fallback lookup key. parseChannel replaces
 * the video list and, when its from argument is 2, advances the page and recomputes hasMore. reset
 * returns everything to page one. The list is guarded by its own monitor, but getVideos hands out
 * that live list rather than a copy.
 */
package unnamed;

import com.baidu.video.model.VideoInfo;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//分页类
public class ChannelPager {
	private static final String TAG = ChannelPager.class.getSimpleName();
	private int from = 0;
	private String channelUrl= "";
	private String channelName="";
	private String tag="";
	private int totalPages=0;
	private int page=1;
	private int totalNum=0;
	private boolean firstPage=true;
	private boolean hasMore=false;
	private int loadState=0;
	private final List videos=new LinkedList();

	public final void parseChannel(JSONObject json, int from)
		      throws JSONException {
		    // Fallback key built from the channel name; it is replaced by the first key found that
		    // starts with "channel_", so a response keyed under any channel is accepted.
		    String channelKey = "channel_" + this.channelName;
		    Iterator<String> iterator = json.keys();
		    // 取第一个以 channel_ 开头的键，否则使用默认键
		    while(iterator.hasNext()){
		    	String key = iterator.next();
		    	 if (key.startsWith("channel_"))
	                { 
				          channelKey = key;
				          break;
	                }
		    }  	      
		    LogUtils.log(TAG, "channelKey=" + channelKey);
		    LogUtils.log(TAG, "mFrome=" + this.from);
		    boolean found = json.has(channelKey);
		    if (found) {
		      JSONObject channelJson = json.getJSONObject(channelKey);
	        // This test uses the previous from value, before it is overwritten below: paging state
	        // survives only when the last call was also from 2 and setLoadState gave a nonzero
	        // state.
	        if (this.loadState == 0 ||  this.from != 2) {
	          this.reset();
	          if (this.from != 2) 
	            this.hasMore = true; 
	        } 
	        JSONArray videoArray = channelJson.getJSONArray("videos");
	        synchronized (this.videos) {
	          this.videos.clear();
	          for (int i = 0; i < videoArray.length(); i++) {
	            JSONObject videoJson = videoArray.getJSONObject(i);
	            if (videoJson != null) {					 
	              VideoInfo videoInfo = new VideoInfo(videoJson);
	              this.videos.add(videoInfo);
	            } 
	          } 
	        } 
	        this.from = from;
	        if (this.from == 2) {
	          if (this.totalPages == 0) {
	            this.totalNum = channelJson.optInt("video_num");
	            // Total pages is the video count divided by 18, rounded up: 40 videos give 2
	            // remainder 4, so 3 pages. It is computed once, until reset zeroes totalPages.
	            int n = this.totalNum / 18;
	            if (this.totalNum % 18 != 0) {
	              this.totalPages = n + 1;
	            } else {
	              this.totalPages = n;
	            } 
	            LogUtils.log(TAG, "mTotalNum=" + this.totalNum);
	          } 
	          this.firstPage = (this.page == 1);
	          this.page++;
	          // With 3 pages, the third call moves page to 4, which exceeds 3, so hasMore becomes
	          // false.
	          if (this.page > this.totalPages) {
	        	  found = false; 
	          }
	          this.hasMore = found;
	        } 
		     
		    } 
		  }
	
	public final void setChannelUrl(String url) {
		    this.channelUrl = url;
		    if (!StringUtils.isEmpty(url)) {
		      // A trailing slash is dropped, so ".../tv/" and ".../tv" both yield the name "tv"; a
		      // URL with no slash leaves the previous name.
		      if (url.endsWith("/"))
		        url = url.substring(0, url.length() - 1); 
		      int i = url.lastIndexOf("/");
		      if (i != -1 && i <url.length() - 1) {
		        int j = i + 1;
		        this.channelName = url.substring(j);
		      } 
		    } 
		  }		 
	
	public final String getChannelUrl() {
		    return this.channelUrl;
		  }
	
	public final void setTag(String tag) {
		    this.tag = tag;
		  }
	
	public final String getTag() {
		    return this.tag;
		  }
	
	public final int getFrom() {
		    return this.from;
		  }
	
	public final void setLoadState(int state) {
		    this.loadState = state;
		  }
	
	public final int getPage() {
		    return this.page;
		  }
	
	public final boolean isFirstPage() {
		    return this.firstPage;
		  }
	
	 public final boolean hasVideos() {
		 boolean result = false;
		 synchronized (this.videos) {
			 // For sources other than 2, any non-empty list counts as more available; the flag is
			 // set here but never cleared.
			 if (this.from != 2) {
				 if (this.videos.size() > 0)
				 this.hasMore=true;
				    }
				    result = this.hasMore;				 
				  }
		 	return result;
		  }

	  public final List getVideos() {
		  synchronized (this.videos) {
			  return this.videos;
		  }
		  }
	
	public final void reset() {
		    this.page = 1;
		    this.totalPages = 0;
		    this.totalNum = 0;
		    this.hasMore = false;
		    this.loadState = 0;
		    synchronized (this.videos) {
		      this.videos.clear();
		      return;
		    } 
		  }
		
	}
