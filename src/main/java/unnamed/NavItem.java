/*
 * Models one navigation entry: an integer type, a display name, a tag, icon and URL fields, and a
 * support bitmask. fromJson turns a JSON object into an item by mapping its "type" string to a
 * numeric code whose high nibble (0x1000, 0x2000 or 0x4000) names the item's group. Items with no
 * name or no recognised type come back as null. isSupported tests the mask against the current
 * device. Equality and hashing use only type and name, so two items with the same type and name
 * are equal even if their URLs differ.
 */
package unnamed;

import org.json.JSONObject;

public class NavItem
{
  private static final String TAG = NavItem.class.getSimpleName();
  private int type;
  private String name = "";

  private String tag = "";

  /**
   * NavigationManager stores an icon drawable resource id here through setPosition.
   */
  private int position = 0;

  private String navIcon = "";

  private String homeIcon = "";

  private String baseUrl = "";

  private String filter = "";

  /**
   * The default 3 sets both support bits, so the item shows on tablets and phones; a value of 2
   * limits it to phones.
   */
  private int support = 3;

  private String extra = "";

private boolean unused;

  public NavItem() { }

  public NavItem(int type, String name)
  {
    this.type = type;
    this.name = name;
  }

  public static NavItem fromJson(JSONObject itemData)
  {
    NavItem item = null;
    // Stays 0 when the type string matches no rule, and the item is then rejected below.
    int type = 0;

    try
    {
    	String navType = itemData.optString("type");
	      // Exact names are tested before the prefix fallbacks, so "personal_history" gets 4100
	      // (0x1004) while an unknown "personal_x" gets the group base 4096 (0x1000). optString
	      // yields an empty string for a missing key, and that matches nothing.
	      if (navType.equals("personal_download"))
          type = 4097;
          else if (navType.equals("personal_local_video"))
          type = 4098;
          else if (navType.equals("personal_collect"))
          type = 4099;
          else if (navType.equals("personal_history"))
        	  type = 4100;
          else if (navType.equals("personal_nearby"))
        	  type = 4101;
      
          else if (navType.equals("channel_home"))
          type = 8193;
          else if (navType.equals("channel_video"))
	          type = 8194;
          else if (navType.equals("channel_short"))
	          type = 8195;
	      else if (navType.equals("channel_ranking"))
	          type = 8196;
	      else if (navType.equals("channel_thematic"))
	          type = 8197;
      
	      else if (navType.equals("more_apps"))
          type = 16385;
	      
	      else if (navType.startsWith("personal_"))
	      type = 4096;
	  
	      else if (navType.startsWith("channel_"))
	      type = 8192;
	      
	      else if (navType.startsWith("more_"))
	      type = 0x4000;

      
      String title = itemData.optString("name");
      String tag = itemData.optString("tag");
      String navIcon = itemData.optString("nav_icon");
      String homeIcon = itemData.optString("home_icon");
      String url = itemData.optString("base_url");
      String filter = itemData.optString("filter");
      // A missing support value falls back to 3, so the item is visible on both device kinds.
      int support = itemData.optInt("support", 3);
      String extra = itemData.optString("extra");

      // Both a non-empty name and a recognised type are required; otherwise null is returned and
      // the parsed fields are dropped.
      if ((!StringUtils.isEmpty(title)) && (type != 0)) {
        item = new NavItem(type, title);
        item.tag = tag;
        item.navIcon = navIcon;
        item.homeIcon = homeIcon;
        item.baseUrl = url;
        item.filter = filter;
        item.support = support;
        item.extra = extra;
      }
    }
    catch (Exception e)
    {
      LogUtils.e(TAG, "generateFromJson.error=" + e.toString());
      e.printStackTrace();
      // Any exception during parsing also yields null, so a caller only has to check for null.
      item = null;
    }
    return item;
  }

  public final void setType(int type) {
    this.type = type;
  }

  public final void setName(String name) {
    this.name = name;
  }

  public final void setTag(String tag) {
    this.tag = tag;
  }

  public final void setPosition(int resId) {
    this.position = resId;
  }

  public final void setNavIcon(String navIcon) {
    this.navIcon = navIcon;
  }

  public final void setSupport(int support) {
    this.support = support;
  }

  public final void setHomeIcon(String homeIcon) {
    this.homeIcon = homeIcon;
  }

  public final void setBaseUrl(String baseUrl) {
    this.baseUrl = baseUrl;
  }

  public final void setFilter(String filter) {
    this.filter = filter;
  }

  public final void setExtra(String exraUrl)
  {
    this.extra = exraUrl;
  }

  public final int getType() {
    return this.type;
  }

  public final String getName() {
    return this.name;
  }

  public final String getTag() {
    return this.tag;
  }

  public final String getNavIcon() {
    return this.navIcon;
  }

  public final String getHomeIcon() {
    return this.homeIcon;
  }

  public final String getBaseUrl() {
    return this.baseUrl;
  }

  public final String getFilter() {
    return this.filter;
  }

  public final int getSupport() {
    return this.support;
  }

  // bit 0 marks tablet support, bit 1 marks phone support
  public final boolean isSupported()
  {
	boolean b = false;
    if (ScreenUtils.isTablet())
    	b = (this.support & 0x1) !=0;
    else{
    	b = (this.support & 0x2)!=0;
    	}

    	return b;
  }

  public final String getExtra()
  {
    return this.extra;
  }

  @Override
  public boolean equals(Object o)
  {
	boolean b = false;
    if ((o == null) || (!(o instanceof NavItem))) {
    	return b;
    	}
     b = this.type == ((NavItem)o).type;
    if (!b) return b;
    b = this.name.equals(((NavItem)o).name);
    return b;
  }

  @Override
  public int hashCode()
  {
    // Uses the same two fields that equals compares, so equal items hash alike; a null name
    // contributes 0.
    return 31 * this.type + (this.name == null ? 0 : this.name.hashCode());
  }
}
