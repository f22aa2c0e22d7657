package com.baidu.video.ui;

import android.app.Activity;
import android.os.Bundle;

import com.baidu.mapapi.BMapManager;
import com.lixiangdong.fzk.R;

import unnamed.NearbyMapListener;

/**
 * The map of the nearby tab. NearbyFragment runs it inside its map container and works its map
 * view, refresh button and zoom buttons; this screen starts and ends the map engine around them.
 */
public class NearbyMapActivity extends Activity {

    private BMapManager mapManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mapManager = new BMapManager(getApplication());
        mapManager.init(null, new NearbyMapListener(this));
        setContentView(R.layout.nearby_map_activity);
    }

    @Override
    protected void onDestroy() {
        mapManager.destroy();
        super.onDestroy();
    }
}
