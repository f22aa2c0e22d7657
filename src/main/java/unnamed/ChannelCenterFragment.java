/*
 * Shows the channel center as a grid of navigation items. The first onCreateView with a non-null
 * container builds the view tree, the data provider and ChannelGridAdapter, and keeps them in
 * rootView; later calls reuse them. Taps go to ChannelCenterItemClickListener, which reads the
 * package-private adapter field.
 */
package unnamed;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.lixiangdong.fzk.R;

/**
 * 频道中心.
 */
public final class ChannelCenterFragment extends BaseFragment {

    private DataProvider channelData;
    private GridView channelGrid;
    /**
     * Package-private so ChannelCenterItemClickListener can map a tapped position back to its
     * NavItem.
     */
    ChannelGridAdapter adapter;

    private AdapterView.OnItemClickListener itemClickListener = new ChannelCenterItemClickListener(this);

    @Override
    public final void handleMessage(Message msg) {
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                        Bundle savedInstanceState) {
        // Stays null when there is no container, so nothing is built or returned in that case.
        View view = null;

        if (container != null) {
            if (rootView == null) {
                rootView = (ViewGroup) activity.getLayoutInflater().inflate(
                        R.layout.channel_center_frame, null);

                channelData = (DataProvider) VideoProviderFactory
                        .create(context);
                adapter = new ChannelGridAdapter(context, channelData.getItems(8192));

                channelGrid = (GridView) rootView.findViewById(R.id.channel_grid);
                channelGrid.setAdapter(adapter);
                channelGrid.setOnItemClickListener(itemClickListener);

            }

            view = super.onCreateView(inflater, container, savedInstanceState);
        }

        return view;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
}
