/*
 * Reads one ranking entry from JSON into display fields and maps its works type to a numeric code.
 */
package unnamed;

import org.json.JSONObject;

public final class RankingItem {
	public String imageUrl;
	public String title;
	public String updateInfo;
	public String worksId;
	public String worksType;
	public String type;
	public float rating;
	public boolean isMobileOnly ;
	private String actor;
	private String area;
	private int episode;
	private int statusDay;
	
	public RankingItem(JSONObject json){
		this.worksId = json.optString("works_id");
		this.title = json.optString("title");
		this.imageUrl = json.optString("imgv_url");
		// The stored score is divided by ten: 85 becomes 8.5, and a missing rating gives 0.
		this.rating = (float)json.optDouble("rating", 0.0) / 10.0F;
		this.episode=json.optInt("episode");
		this.statusDay=json.optInt("status_day");
		this.actor=json.optString("actor");
		this.worksType=json.optString("works_type");
		this.updateInfo=json.optString("update");
		this.type=json.optString("type");
		this.area=json.optString("area");
		boolean val=false;
		// Only terminal_type 1 marks the item as mobile-only; a missing value reads as 0.
		if(json.optInt("terminal_type")==1)
		{
			val=true;
		}
		this.isMobileOnly =val;
		
		LogUtils.log(RankingList.TAG, "mIsYingyin="+this.isMobileOnly );
		
	}
	
	public final String getActors() {
		return this.actor.replace(",", " ");
	}

    public final int getTypeCode() {
		// Codes run movie 1, tvplay 2, tvshow 3, comic 4; a missing works_type reads as an empty
		// string and gives -1.
		if (this.worksType.equals("movie")) {
			return 1;
		}
		else if (this.worksType.equals("tvplay")) {
			return 2;
		}
		else if (this.worksType.equals("tvshow")) {
			return 3;
		}
		else if (this.worksType.equals("comic")) {
			return 4;
		}
		else {
			return -1;
		}
	}
	
}
