/*
 * Shows finished downloads, plays one on tap, and offers an edit mode for selecting and deleting
 * them. The items list is handed to DownloadedListController, whose refresh task rebuilds it in
 * the background and then sends message 0 to the handler. handleMessage then copies the list into
 * the adapter. The click, delete-confirm and adapter-callback listeners read and write editMode
 * and selectState directly, and they drive the bottom bar through updateBottomBar.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.video.download.task.VideoTask;
import com.baidu.video.ui.widget.PopupDialog;
import com.lixiangdong.fzk.R;

import java.util.LinkedList;
import java.util.List;

public class DownloadedFragment extends ToggleFragment implements View.OnClickListener
{
	static final String TAG = DownloadedFragment.class.getSimpleName();
	LinearLayout tipsLayout;
	DownloadedListController downloadController;
	private ViewGroup bottomEditArea;
	private TextView storePathView;
	private View bottomShadow;
	Button selectAllButton = null;
	Button deleteButton = null;
	private ListView listView = null;
	DownloadedAdapter adapter = null;
	/**
	 * This list is shared with the controller and its background tasks, which lock on it. The
	 * fragment itself only passes it to the adapter in handleMessage.
	 */
	private List items = new LinkedList();
	boolean editMode = false;
	/**
	 * Mirrors the adapter's selection state: 2 is the value set after selecting all, and 0 after
	 * clearing.
	 */
	int selectState = 0;
	private BroadcastReceiver receiver = new DownloadStateReceiver(this);
	private AdapterView.OnItemClickListener itemClickListener = new DownloadedItemClickListener(this);
	private ListStateListener adapterCallback = new DownloadedFragmentCallback(this);

	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
			// The refresh task sends message 0 300 ms after it refills items. The adapter then
			// copies the list and the loading indicator is hidden.
			case 0:
				hideLoading();
				adapter.setItems(items);
				adapter.notifyDataSetChanged();
				break;
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		LogUtils.debug(TAG, "onCreate");
		super.onCreate(savedInstanceState);
		try
		{
			// Registration failures are swallowed, which leaves the list refreshing only through
			// explicit load calls.
			activity.getBaseContext().registerReceiver(receiver, new IntentFilter(AppConstants.VIDEOTASK_NOTIFY_ACTION));
		}
		catch (Exception e)
		{
		}

	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = null;
		// With no container nothing is built and null is returned; downloadController then stays
		// null.
		if (container == null)
		{
			return view;
		}
		// Views, adapter and controller are built only on the first call. Later calls reuse
		// rootView, so listeners are not attached twice.
		if (rootView == null)
		{
			context = activity.getApplicationContext();
			downloadController = new DownloadedListController(context, handler, items);
			rootView = ((ViewGroup) inflater.inflate(R.layout.downloaded_frame, null));
			selectAllButton = ((Button) rootView.findViewById(R.id.select_all));
			deleteButton = ((Button) rootView.findViewById(R.id.delete));
			listView = ((ListView) rootView.findViewById(R.id.per_buf_listview));
			bottomEditArea = ((ViewGroup) rootView.findViewById(R.id.bottom_eidt_area));
			bottomShadow = rootView.findViewById(R.id.bottom_shadow);
			tipsLayout = ((LinearLayout) rootView.findViewById(R.id.tips_no_dowdload));

			storePathView = ((TextView) rootView.findViewById(R.id.store_path));
			String storePathFormat = context.getString(R.string.file_storepath_format);
			String storePath = String.format(storePathFormat, DownloadConfig.downloadPath);
			storePathView.setText(storePath);
			// The storage path text is filled in but kept hidden.
			storePathView.setVisibility(View.GONE);

			adapter = new DownloadedAdapter(context);
			listView.setAdapter(adapter);
			selectAllButton.setOnClickListener(this);
			deleteButton.setOnClickListener(this);
			adapter.setStateListener(adapterCallback);
			listView.setOnItemClickListener(itemClickListener);
			rootView.setFocusableInTouchMode(true);
			rootView.requestFocus();
		}

		view = super.onCreateView(inflater, container, savedInstanceState);


		return view;
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState)
	{
		LogUtils.debug(TAG, "onActivityCreated....");
		super.onActivityCreated(savedInstanceState);
		// The controller is null if onCreateView returned early, and then nothing loads. Otherwise
		// the background load starts while the loading indicator shows, and the fragment always
		// begins outside edit mode.
		if (downloadController != null)
		{
			editMode = false;
			downloadController.load();
			showLoading();
			resetSelection();
			updateBottomBar(editMode);
			adapter.setCheckMode(editMode);
		}
	}

	@Override
	public final void onStart()
	{
		super.onStart();
	}

	@Override
	public final void onResume()
	{
		super.onResume();
	}

	@Override
	public final void onDestroy()
	{
		super.onDestroy();
		try
		{
			// unregisterReceiver throws if the receiver was never registered; the empty catch
			// absorbs that.
			activity.getBaseContext().unregisterReceiver(receiver);
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * Leaving edit mode also zeroes the adapter's count and hides the bottom area. Both directions
	 * reset selectState and clear every selection.
	 */
	private void toggleEditMode()
	{
		editMode = !editMode;
		selectState = 0;
		adapter.setCheckMode(editMode);
		if (!editMode)
		{
			adapter.setSelectedCount(0);
			bottomEditArea.setVisibility(ViewGroup.GONE);
			bottomShadow.setVisibility(View.GONE);
		}
		else
		{
			bottomEditArea.setVisibility(ViewGroup.VISIBLE);
			bottomShadow.setVisibility(View.VISIBLE);
		}
		resetSelection();
		updateBottomBar(editMode);
	}

	void updateBottomBar(boolean state)
	{
		if (state)
		{
			bottomEditArea.setVisibility(View.VISIBLE);
			bottomShadow.setVisibility(View.VISIBLE);
			notifyShown(true);
		}
		else
		{
			// Outside edit mode the bar stays hidden. The notify calls depend on whether any rows
			// remain.
			int count = adapter.getCount();
			if (count > 0)
			{
				notifyEnabled(true);
			}
			else
			{
				notifyShown(false);
				notifyEnabled(false);
			}
			bottomEditArea.setVisibility(View.GONE);
			bottomShadow.setVisibility(View.GONE);
		}
	}

	final void resetSelection()
	{
		adapter.deselectAll();
		selectAllButton.setText(R.string.select_all);
	}

	void startPlay(int position)
	{
		LogUtils.debug(TAG, "startPlay.position=" + position);
		// The position indexes the adapter's own list, which matches the list view rows. VideoItem
		// and AlbumInfo are filled from the task and linked to each other before the player is
		// launched.
		DownloadTaskItem sTask = (DownloadTaskItem) adapter.getItems().get(position);
		VideoTask task = sTask.task;
		VideoItem videoItem = VideoItemFactory.create(false).getDetail();
		videoItem.name = task.getName();
		videoItem.source = task.getWebUrl();
		videoItem.url = task.getUrl();
		videoItem.episode = task.getEpisode();
		videoItem.type = task.getVideoType();
		AlbumInfo album = new AlbumInfo();
		album.videoItem = videoItem;
		album.category = task.getAlbumTitle();
		album.imgUrl = task.getAlbumCover();
		String name = task.getAlbumId();
		// With an empty album id, it is built from the url as "nearby_video_" plus its digest.
		if (name.equals(""))
		{
			name = "nearby_video_" + StringUtils3.digest(task.getUrl());
		}
		album.id = name;
		album.source = videoItem.source;
		album.episode = videoItem.episode;
		videoItem.album = album;
		PlayerLauncher.launch(activity, album, videoItem);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.select_all:
			{
				// Any state other than 2 selects everything and relabels the button. A press while
				// in state 2 clears the selection instead.
				if (selectState != 2)
				{
					selectState = 2;
					adapter.selectAll();
					selectAllButton.setText(R.string.select_reverse);
				}
				else
				{
					selectState = 0;
					resetSelection();
				}

				break;
			}
			case R.id.delete:
			{
				PopupDialog popup;
				// Outside edit mode the delete button does nothing. An OK from the dialog is
				// handled by DownloadedDeleteConfirmListener.
				if (editMode)
				{
					popup = new PopupDialog(activity, new DownloadedDeleteConfirmListener(this));
					popup.setTitle(popup.loadString(R.string.dialog_title_info))
							.setMessage(popup.loadString(R.string.dialog_message_delete_file))

							.setPositiveButton(popup.loadString(R.string.ok))
							.setNegativeButton(popup.loadString(R.string.cancel)).show();
				}
				break;
			}
		}
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event)
	{
		LogUtils.debug(TAG, "onKeyDown...");
		switch (keyCode)
		{
			case KeyEvent.KEYCODE_BACK:
			{
				// In edit mode, Back only leaves edit mode and consumes the key. Otherwise the
				// case falls through to default and the key goes to the superclass.
				if (editMode)
				{
					toggleEditMode();
					return true;
				}
			}
			default:
				return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public final void onToggleEvent(ToggleEvent event)
	{
		switch (event.type)
		{
			// Toggle event type 0 flips edit mode; other types are ignored.
			case 0:
			{
				toggleEditMode();
				break;
			}
		}
	}
}
