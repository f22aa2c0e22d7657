/*
 * Holds the state of a paged video search result built from server JSON, split into album,
 * polymeric and normal item lists. setRequestCommand chooses how the next parseResponse reads its
 * JSON and which key getRequestKey returns. LOADMORE reads a further normal page,
 * LOADMORE_POLYMERIC a further polymeric page, and any other command the combined first response
 * with its sResult and nResult parts. Counts add up across calls while each parse replaces its
 * list, so the lists hold only the latest page; reset zeroes the counts and totals.
 */
package unnamed;

import com.baidu.video.model.NetRequestCommand;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeResult {
	
	private static final String TAG = HomeResult.class.getSimpleName();
	private int count = 0;
	private long createdAt;
	/**
	 * Running totals of items received so far, summed across parses; they are compared with
	 * polymericTotal and normalTotal to decide whether more pages exist.
	 */
	private int polymericCount = 0;
	private int normalCount = 0;
	/**
	 * Result type from sResult: even values select album parsing, odd values polymeric, and the
	 * value is passed to every polymeric item via setType.
	 */
	private int normalType = 0;
	private int polymericTotal = 0;
	private int normalTotal = 0;
	private String keyword = "";
	private NetRequestCommand requestCommand;
	private ArrayList<AlbumVideoItem> albumItems;
	private ArrayList<PolymericVideoItem> polymericItems;
	private ArrayList<NormalVideoItem> normalItems;
	private boolean hasPolymericItems;
	private boolean hasMorePolymeric = false;
	private boolean hasMoreNormal = false;
	private boolean foreignIp = false; // 境外
	private long loadTime;

	public HomeResult() {

		this.count = 0;
		this.requestCommand = NetRequestCommand.LOAD;
		this.normalType = 0;
		this.keyword = "";
		this.normalCount = 0;
		this.normalTotal = 0;
		this.polymericCount = 0;
		this.polymericTotal = 0;
		this.hasMoreNormal = false;
		this.hasMorePolymeric = false;
		this.hasPolymericItems = false;
		this.foreignIp = false;

		this.albumItems = new ArrayList();
		this.polymericItems = new ArrayList();
		this.normalItems = new ArrayList();
		this.createdAt = System.currentTimeMillis();
	}

	/**
	 * set Request command
	 */
	public final void setRequestCommand(NetRequestCommand command) {
		this.requestCommand = command;
	}

	/**
	 * get server return's result parser key
	 */

	public final String getRequestKey() {
		String key;
		// Returns one of three fixed key strings, chosen only by the request command; LOAD and any
		// other command share the last one.
		if (this.requestCommand == NetRequestCommand.LOADMORE) {
			key = "385875968";
		}
		else {
			if (this.requestCommand == NetRequestCommand.LOADMORE_POLYMERIC) {
			// 综合
			    key = "738197504";
			}
			else {
			    key = "905969664";
			}
		}		
		return key;
	}

	/**
	 * parse reponse string
	 */

	public final void parseResponse(JSONObject json) {
		JSONArray array;
		if (this.requestCommand == NetRequestCommand.LOADMORE)
		{
			// 普通视频
			this.normalItems.clear();
			if (json.has("result")) {
				array = json.optJSONArray("result");
				if (array != null) {
					for (int i = 0; i < array.length(); ++i) {
						NormalVideoItem normalVideoItem = new NormalVideoItem(array.optJSONObject(i));
						this.normalItems.add(normalVideoItem);
					}
					// normalTotal is not read from this response, so this branch relies on an
					// earlier default parse having set it. With a total of 50 and pages of 18, the
					// counts go 18, 36, 54, and hasMore turns false on the third page.
					this.normalCount += array.length();
				}
			}
			this.hasMoreNormal = (this.normalCount < this.normalTotal);
			return;
		}
		if (this.requestCommand == NetRequestCommand.LOADMORE_POLYMERIC){
			// 综合类型
			   this.polymericItems.clear();
			// Without productjson the method returns with the polymeric list already emptied and
			// the count and hasMore flag unchanged.
			if(!json.has("productjson")){
				return;
			}
			else{
				JSONObject productjson=json.optJSONObject("productjson");
				this.polymericTotal=productjson.optInt("dispNum");
				array=productjson.optJSONArray("video");
				if(array!=null){
					for(int i=0;i<array.length(); i++){
						PolymericVideoItem polymericVideoItem=new PolymericVideoItem (array.optJSONObject(i));
						// Uses the type stored by the last default parse, since nothing here reads
						// a type from this response.
						polymericVideoItem.setType(normalType);
			            if(polymericVideoItem.isValid()){
				           this.polymericItems.add(polymericVideoItem);
				           this.hasPolymericItems=true;
			            }
					}
					// Counts every entry in the array, including ones dropped as invalid, so the
					// count can exceed the number of items kept.
					this.polymericCount+=array.length();
					LogUtils.log(TAG, "mPResultPn="+this.polymericCount);
					LogUtils.log(TAG, "mPResultTotalNum="+this.polymericTotal);
				    this.hasMorePolymeric=this.polymericCount < this.polymericTotal;
					}				
				return ;
			}				
		}
		else {
			parseDefaultResponse (json);
            return;
		}
		
	}

	/**
	 * parse default reponse string
	 */
	private void parseDefaultResponse(JSONObject json) {
        //reset polymeric items flag
		this.hasPolymericItems=false;
		//解析sResult部分
		if(json.has("sResult")){
		     JSONObject sResult=json.optJSONObject("sResult");
		     this.normalType=sResult.optInt("type");
		     this.foreignIp=sResult.optBoolean("foreign_ip");
		     // Type parity picks the section: an even type such as 2 reads album items from
		     // aldjson, and an odd type such as 3 reads polymeric items from productjson. The
		     // other list is left as it was.
		     if(this.normalType % 2 == 0){
		    	 //parse aldjson
		    	if (sResult.has("aldjson")){
			    		// The album list is cleared only when aldjson is present, so a response
			    		// without it keeps the previous albums.
			    		this.albumItems.clear();
			    		JSONArray array=sResult.optJSONArray("aldjson");
			   		    int i=0;
			    		for(i=0;i<array.length();i++){
			    			AlbumVideoItem albumVideoItem = new AlbumVideoItem(array.optJSONObject(i));
					        if(albumVideoItem.isValid()) this.albumItems.add(albumVideoItem);	
		    			}
		    		}	
		     }
		    else{
		    	if(sResult.has("productjson")){
		    		this.polymericItems.clear();
		    		JSONObject productjson=sResult.optJSONObject("productjson");
		    		this.polymericTotal=productjson.optInt("dispNum");
		    		JSONArray videoResult=productjson.optJSONArray("video");
		    		for(int i = 0; i<videoResult.length(); i++){
		    	     PolymericVideoItem polymericVideoItem=new PolymericVideoItem(videoResult.optJSONObject(i));
		    	     polymericVideoItem.setType(normalType);
		    	     if(polymericVideoItem.isValid()){
				           this.polymericItems.add(polymericVideoItem);
				           this.hasPolymericItems=true;
			            }		    	     
		    		}
		    	   this.polymericCount += videoResult.length();
		    	   this.hasMorePolymeric = this.polymericCount < this.polymericTotal;
		    	   LogUtils.log(TAG, "mPResultPn="+ this.polymericCount);
		    	   LogUtils.log(TAG, "mPResultTotalNum="+this.polymericTotal);
		    	}
		     } 
		}
		//解析普通视频部分
		if(json.has("nResult")){
		    this.normalItems.clear();
		    JSONObject nResult = json.optJSONObject("nResult");
		    // The total here is read from lowercase dispnum, while the polymeric total uses
		    // dispNum.
		    this.normalTotal=nResult.optInt("dispnum");
		    if(nResult.has("result")){
		    	JSONArray videoResult=nResult.optJSONArray("result");
		    	if(videoResult != null ){
		    		for(int i=0; i<videoResult.length(); i++){
			    	     NormalVideoItem normalVideoItem=new NormalVideoItem(videoResult.optJSONObject(i));
			    	     this.normalItems.add(normalVideoItem);
			    	     }
		    		this.normalCount+=videoResult.length();
			    }		    	
		    }
		    this.hasMoreNormal=this.normalCount< this.normalTotal;
		    LogUtils.log(TAG, "nResultPn="+this.normalCount);
	    	LogUtils.log(TAG, "nResultTotalNum="+this.normalTotal);
		}
		   
	}
	
	/**
	 * get polymeric items list
	 */
	public final ArrayList getPolymericItems() {
		return this.polymericItems;
	}

	/**
	 * get album items
	 */
	public final ArrayList getAlbumItems() {
		return this.albumItems;
	}

	/**
	 * normal items list
	 * */
	public final ArrayList getNormalItems() {
		return this.normalItems;
	}

	/**
	 * set Request KeyWord
	 */
	public final void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	/**
	 * get Request KeyWord
	 */
	public final String getKeyword() {
		return this.keyword;
	}

	/**
	 * get result count
	 */
	public final int getCount() {
		return this.count;
	}

	/**
	 * get Current count
	 */
	public final int getCurrentCount() {
		// Gives 0 for LOAD or any command other than the two load-more ones.
		int count = 0;

		if (this.requestCommand == NetRequestCommand.LOADMORE) {
			count = this.normalCount;
		}
		else {
			if (this.requestCommand == NetRequestCommand.LOADMORE_POLYMERIC) {
				count = this.polymericCount;
			}
		}

		return count;
	}
	/**
	 * get page size
	 */
	
	public static int getPageSize() {
		// Fixed page size of 18, the same divisor ChannelPager uses for its page count.
		return 18;
	}
	/**
	 * has more normal items
	 */
	public final boolean hasMoreNormal() {
		return this.hasMoreNormal;
	}
	
	/**
	 * has more polymeric resutls
	 */
	public final boolean hasMorePolymeric() {
		return this.hasMorePolymeric;
	}

	/**
	 * is foreign ip
	 */
	public final boolean isForeignIp() {
		return this.foreignIp;
	}

	/**
	 * get load time
	 */
	public final long getLoadTime() {
		return this.loadTime;
	}
	
	/**
	 * set load time
	 */
	
	public final void setLoadTime(long time) {
		this.loadTime = time;
	}

	/**
	 * has polymeric items
	 */
	public final boolean hasPolymericItems() {
		return this.hasPolymericItems;
	}
	
	/**
	 * Reset All
	 */
	public final void reset() {
		// Leaves requestCommand, normalType, keyword, foreignIp and hasPolymericItems untouched,
		// so a result reused after reset still reports the old polymeric flag until the next
		// default parse.
		this.polymericCount = 0;
		this.normalCount = 0;
		this.polymericTotal = 0;
		this.normalTotal = 0;
		this.albumItems.clear();
		this.normalItems.clear();
		this.polymericItems.clear();
		this.hasMorePolymeric = false;
		this.hasMoreNormal = false;
	}
	
	 /**
     * get create at time
     */
	
	public final String getCreatedAtText() {
		// Creation time in epoch milliseconds, as a decimal string.
		return "" + this.createdAt;
	}
	
}
