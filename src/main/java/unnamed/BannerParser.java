/*
 * Turns a JSON response into Banner objects: parseBanners reads the "data" array, and getBanners
 * returns the same list, which each parse empties and refills.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BannerParser {
	private final String TAG = BannerParser.class.getSimpleName();
	
	private Context context;
	private ArrayList items = new ArrayList();

	public BannerParser(Context context) {
		this.context = context;
	}

	/**
	 * 解析banner数据
	 * */
	public final void parseBanners(String response) throws JSONException {
		LogUtils.log(TAG, "parse.reponseStr=" + response);
		// Cleared before parsing, so a malformed response leaves the list empty or holding only
		// the entries read before the exception.
		items.clear();
		
		JSONObject responseJson = new JSONObject(response);
		JSONArray dataArray = responseJson.getJSONArray("data");
		for(int i=0; i<dataArray.length();i++){
          Banner banner = new Banner(dataArray.getJSONObject(i));
          this.items.add(banner);
		}		

	}
	
	/**
	 * 获取banner列表
	 * */
	public final ArrayList getBanners() {
		return this.items;
	}

   }
