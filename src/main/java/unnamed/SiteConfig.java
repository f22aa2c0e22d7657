package unnamed;

/** The video sites the app knows by name. */
public interface SiteConfig {
    /** The address of the site of that name, or "" when the site is not known. */
    String getSiteUrl(String siteName);
}
