/*
 * Forwards download-task broadcasts to a TaskHandler's listener, but only for the task the handler
 * currently tracks, matched by a non-blank key. The "videotask_notify" extra selects the reaction.
 * Error codes become showError codes, a start with a p2p handle plays that handle through the
 * handler, and a create shows the task name as a tip.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.baidu.video.download.task.VideoTask;
import com.baidu.video.player.TaskHandler;

public final class TaskBroadcastReceiver extends BroadcastReceiver
{
	@Override
	public final void onReceive(Context context, Intent intent)
	{
		VideoTask task;
		// Broadcasts are ignored when they carry no task or a blank key, when the handler tracks
		// no task, or when the key belongs to another task.
		if((task = (intent.getParcelableExtra("videotask"))) != null)
            if(task.getKey() != null)
                if(((task.getKey()).trim()).length() > 0)
                    if(this.handler.videoTask != null)
                    {
                        // A missing notify extra defaults to 5, which is handled as a create;
                        // values other than 1, 4 and 5 do nothing.
                        int msg = intent.getIntExtra("videotask_notify", 5);
                        String msgString = task.getKey();
                        if(msgString.equals(this.handler.videoTask.getKey()))
                            switch (msg)
                            {
                                case 4:
                                {
                                    LogUtils.d(this.getClass().getName(), "Error");
                                    TaskHandler taskHandler = this.handler;
                                    LogUtils.d(taskHandler.getClass().getName(), "onTaskError");
                                    // The broadcast's task object replaces the tracked one before
                                    // the error is reported.
                                    taskHandler.videoTask = task;
                                    // Error code 2 maps to 251; any other code is offset by 200,
                                    // so code 3 reports 203.
                                    if (task.getErrorCode() == 2)
                                    {
                                        if (taskHandler.listener != null)
                                            taskHandler.listener.showError("", 251);
                                        break;
                                    }
                                    int errorCode = task.getErrorCode();
                                    LogUtils.d(taskHandler.getClass().getName(), "onError " + errorCode);
                                    if (taskHandler.listener != null)
                                        taskHandler.listener.showError("", errorCode + 200);
                                    break;
                                }
                                case 1:
                                {
                                    LogUtils.d(this.getClass().getName(), "Start");
                                    TaskHandler taskHandler = this.handler;
                                    LogUtils.d(taskHandler.getClass().getName(), "onTaskPlay");
                                    taskHandler.videoTask = task;
                                    if (taskHandler.videoTask.getP2pHandle() != 0L)
                                    {
                                        taskHandler.play(String.format("p2p://%d", Long.valueOf(taskHandler.videoTask.getP2pHandle())));
                                        break;
                                    }
                                    if (taskHandler.listener != null)
                                        taskHandler.listener.showError("", 250);
                                    break;
                                }
                                case 5:
                                {
                                    LogUtils.d(this.getClass().getName(), "Create");
                                    TaskHandler taskHandler = this.handler;
                                    LogUtils.d(taskHandler.getClass().getName(), "onTaskCreate");
                                    if (taskHandler.listener != null)
                                        taskHandler.listener.showTip(task.getName());
                                    break;
                                }
                            }
                    }
	}

	final TaskHandler handler;

    public TaskBroadcastReceiver(final TaskHandler handler)
    {
        super();
        this.handler= handler;
    }

}
