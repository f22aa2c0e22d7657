/*
 * Keeps per-channel video lists parsed from a "slices" JSON array. Each slice's tag keys three
 * maps holding its display name, numeric type and videos, and an ordered list of tags is kept
 * beside them. parseSlices and every read lock the ChannelStore class object, so all instances
 * share one lock. A request command field is stored alongside but is not used by the parsing.
 */
package unnamed;

import com.baidu.video.model.NetRequestCommand;
import com.baidu.video.model.VideoInfo;

import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChannelStore {
	//频道视频列表
	
	private static final String TAG = ChannelStore.class.getSimpleName();
	private ArrayList sliceList;
	private ArrayList channelKeys;
	private ConcurrentHashMap namesByKey;
	private ConcurrentHashMap typesByKey;
	private ConcurrentHashMap videosByKey;
	private NetRequestCommand requestCommand ; //网络请求命令
	
	public ChannelStore(){
		this.sliceList=new ArrayList();
		this.channelKeys=new ArrayList();
		//下列map，是线程安全的
		this.videosByKey=new ConcurrentHashMap();
		this.typesByKey=new ConcurrentHashMap();
		this.namesByKey=new ConcurrentHashMap();
        this.requestCommand=NetRequestCommand.LOAD;
	}
	
	public final void parseSlices(JSONObject json)
			throws JSONException
	{
		synchronized (ChannelStore.class) {
			// Only the two lists are cleared; the maps keep entries for tags from earlier parses
			// that a new response no longer contains.
			this.sliceList.clear();
			this.channelKeys.clear();
			JSONArray slices = json.optJSONArray("slices");
			for(int i=0;i<slices.length();i++)
			{
				JSONObject slice= slices.getJSONObject(i);
				String name=slice.optString("name");
				String type=slice.optString("type").trim();
				String tag=slice.optString("tag").trim();
			    JSONArray hot=slice.optJSONArray("hot");
				ArrayList videos=new ArrayList();
				int count=hot.length();
				for(int k=0;k<count;k++) {
					JSONObject videoJson=hot.getJSONObject(k);
					VideoInfo videoInfo = new VideoInfo(videoJson);
					videos.add(videoInfo);
				}
				this.namesByKey.put(tag, name);
				// Type strings map to fixed codes: channel_video gives 8194, short_video 8195,
				// ranking 8196, and any other value 0.
				int channelType=0;
				if("channel_video".equals(type))
					channelType=8194;
				else 
					if("short_video".equals(type))
						channelType=8195;
				else  
					if("ranking".equals(type))
					  channelType=8196;
				this.typesByKey.put(tag, Integer.valueOf(channelType));
				this.videosByKey.put(tag, videos);
				// The index_flash slice is stored in the maps but left out of the channel list, so
				// it is reached only through hasIndexFlash or getVideos.
				if(!"index_flash".equals(tag))
				{
					this.channelKeys.add(tag);
				}
				
			}
		    //记录每个频道的视频数量
		    Set<String> s = this.videosByKey.keySet();
		    for(String key:s){
		    	LogUtils.log(TAG,key+" : "+"size= "+ ((ArrayList) videosByKey.get(key)).size());
		    }
	  }
	}
	
	//获得某一个频道的视频列表
	public final ArrayList getVideos(String key)
	{
		synchronized (ChannelStore.class) {
			// Returns null for a tag never parsed, and otherwise the stored list itself.
			return (ArrayList)this.videosByKey.get(key);
		}		
	}
	
	public final ArrayList getChannelKeys()
		{
			synchronized (ChannelStore.class) {
				// Returns a copy taken under the lock, so a later parseSlices does not change it.
				return new ArrayList(this.channelKeys);
			}		
		}
		
	//获得某一个频道的视频类型
	public final int getChannelType(String key)
	{
		synchronized (ChannelStore.class) {
			Integer type = (Integer)this.typesByKey.get(key);
			int result = 0;
			// Unknown tags give 0, the same code as an unrecognised type string.
			if (type != null)
			{
				result = type.intValue();
			}
			return result;
		}
	}
	//检查首页闪存是否存在
	public final boolean hasIndexFlash()
	{
		synchronized (ChannelStore.class) {
			ArrayList videos = getVideos("index_flash");
			boolean result = true;
			// False when the slice is absent or had an empty hot array.
			if ((videos == null) || (videos.size() == 0))
			{
			result = false;		
		}
		return result;
		
	}
	  
	}
    public final void setRequestCommand(NetRequestCommand command ){
    	this.requestCommand=command;
    }
    
    public final NetRequestCommand getRequestCommand(){
    	return this.requestCommand;
    	
    }
}
