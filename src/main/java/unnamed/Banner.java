/*
 * Holds one banner entry read from a JSON object, copying title, image, intro, link, short name
 * and weight as strings; missing keys become empty strings.
 */
package unnamed;

import org.json.JSONObject;

public final class Banner {
	
	public String title;
	public String imageUrl;
	private String url;
	private String intro;
	private String weight;
	public String shortName;

	public Banner(JSONObject json) {
		this.title = json.optString("title");
		this.imageUrl = json.optString("banner");
		this.intro = json.optString("intro");
		this.url = json.optString("url");
		this.shortName=json.optString("short_name");
		this.weight=json.optString("weight");
	}

	
}
