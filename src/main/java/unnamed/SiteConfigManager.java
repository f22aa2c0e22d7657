/*
 * Builds a name-to-URL map once from two string-array resources and answers lookups from it;
 * getInstance creates the single instance lazily under a lock, using the application context.
 */
package unnamed;

import android.content.Context;

import com.lixiangdong.fzk.R;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's one SiteConfig: the video sites named in the resources (site_names, and at the same
 * index in site_urls their addresses).
 */
public final class SiteConfigManager implements SiteConfig {
    private static SiteConfigManager instance;

    private final Map<String, String> siteUrls = new HashMap<String, String>();

    private SiteConfigManager(Context context) {
        String[] names = context.getResources().getStringArray(R.array.site_names);
        String[] urls = context.getResources().getStringArray(R.array.site_urls);
        // Pairs go by index and stop at the shorter array, so extra names or URLs are dropped; a
        // repeated name keeps the URL of its last occurrence.
        for (int i = 0; i < names.length && i < urls.length; i++) {
            siteUrls.put(names[i], urls[i]);
        }
    }

    public static synchronized SiteConfigManager getInstance(Context context) {
        if (instance == null) {
            instance = new SiteConfigManager(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public String getSiteUrl(String siteName) {
        String url = siteUrls.get(siteName);
        return url == null ? "" : url;
    }
}
