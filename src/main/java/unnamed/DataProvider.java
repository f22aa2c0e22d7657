/*
 * Declares a Resettable data source: load(type) may throw JSONException, getItems takes an int,
 * and the other lookups take a String and return a String or a NavItem.
 */
package unnamed;

import java.util.List;

import org.json.JSONException;

public interface DataProvider extends Resettable {
    public List getItems(int p);

    public void clear();

    public void load(String type) throws JSONException;

    public String getName(String p);

    public boolean isReady();

    public String getValue(String p);

    public NavItem getPrimary(String p);

    public NavItem getSecondary(String p);

    public NavItem getTertiary(String p);

    public String getGroupName(String p);

    public String getGroupKey(String p);

    public String getGroupValue(String p);
}
