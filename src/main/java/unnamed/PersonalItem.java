package unnamed;

/** One entry of the personal centre's grid. */
public final class PersonalItem {
    /** The label, also the statistics value of a tap. */
    public String name;
    /** The drawable shown. */
    public int icon;
    /** The page it opens (PersonalCenterActivity's "personal_type"). */
    public String tag;

    public PersonalItem(String name, int icon, String tag) {
        this.name = name;
        this.icon = icon;
        this.tag = tag;
    }
}
