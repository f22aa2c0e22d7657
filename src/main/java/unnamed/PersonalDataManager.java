package unnamed;

import android.content.Context;

import com.lixiangdong.fzk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The personal centre's entries, one for each page PersonalCenterActivity opens: downloads,
 * local videos (not on tablets), favourites, history, settings and feedback; then the navigation
 * list's recommended apps (more_apps), which opens ThirdAppsActivity.
 */
public final class PersonalDataManager {
    public ArrayList items = new ArrayList();

    public PersonalDataManager(Context context) {
        items.add(new PersonalItem(context.getString(R.string.downloads),
                R.drawable.navigation_download_ico, "download"));
        if (!ScreenUtils.isTablet()) {
            items.add(new PersonalItem(context.getString(R.string.local_videos),
                    R.drawable.navigation_local_videos_ico, "local"));
        }
        items.add(new PersonalItem(context.getString(R.string.collect),
                R.drawable.navigation_collect_ico, "collect"));
        items.add(new PersonalItem(context.getString(R.string.history),
                R.drawable.navigation_history_ico, "history"));
        items.add(new PersonalItem(context.getString(R.string.personal_setting),
                R.drawable.personal_setting_ico, "setting"));
        items.add(new PersonalItem(context.getString(R.string.personal_feedback),
                R.drawable.personal_feedback_ico, "feedback"));
        for (NavItem nav : (List<NavItem>) ((DataProvider) VideoProviderFactory.create(context)).getItems(16385)) {
            items.add(new PersonalItem(nav.getName(), R.drawable.navigation_app_recommend_ico, nav.getTag()));
        }
    }
}
