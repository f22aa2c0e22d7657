/*
 * Keeps task folders and their download.cfg files on disk and converts between DownloadRequest and
 * VideoTask. Lookups walk every root from StoragePaths joined with fileSubDir, while folder
 * creation and config writes use DownloadConfig.downloadPath. A completed task leaves the store
 * through saveAndRemoveCompleted, which writes its download.cfg first; loadAllDownloadedTasks
 * later finds those files and rebuilds each task as complete through fromVideoTask. Folder
 * deletion is queued on one background thread rather than run inline.
 */
package unnamed;

import com.baidu.video.VideoApplication;
import com.baidu.video.download.task.VideoTask;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class TaskFileUtils {
    /**
     * One thread, so queued folder deletions run one at a time in submission order and never on
     * the caller's thread.
     */
    private static Executor executor = Executors.newSingleThreadExecutor();

    /**
     * Read once when the class loads, which needs the application instance to exist; task folders
     * sit at storage root plus this plus folderName.
     */
    public static final String fileSubDir = "/baidu/" + VideoApplication.getInstance().getAppFolder()
            + "/file/";

    /**
     * Returns the file directory, without folderName, of the first storage root whose task folder
     * exists, or null when none does or the root list is null.
     */
    public static String findTaskPath(final DownloadRequest request) {
        final ArrayList<String> paths = StoragePaths.getInstance().getPaths();
        if (paths != null) {
            for (String path : paths) {
                final String fileDir = path + TaskFileUtils.fileSubDir;
                final String taskDir = fileDir + request.folderName;
                if (new File(taskDir).exists()) {
                    return fileDir;
                }
            }
        }
        return null;
    }

    public static void deleteTaskAsync(final DownloadRequest task) {
        executor.execute(new DeleteTaskRunnable(task));
    }

    public static boolean isGroupDownloaded(DownloadTask task) {
        final ArrayList<String> paths = StoragePaths.getInstance().getPaths();
        if (paths != null) {
            for (String path : paths) {
                if (isGroupDownloadedIn(path + TaskFileUtils.fileSubDir, task)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The first sub-task's file must exist, then every file from getSubTasks; one missing file
     * gives false, and an empty sub-task list with the first file present gives true.
     */
    private static boolean isGroupDownloadedIn(String saveRoot, DownloadTask task) {
        final DownloadRequest firstTask = task.subTask;
        String dir = saveRoot + task.folderName + "/";
        final String firstTaskFile = dir + firstTask.fileName;
        if (new File(firstTaskFile).exists()) {
            for (DownloadRequest child : task.getSubTasks()) {
                final String childFile = dir + child.fileName;
                File file = new File(childFile);
                if (!file.exists()) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    public static String getTaskDir(final DownloadRequest task) {
        // Joined with no separator added, and rooted at DownloadConfig.downloadPath rather than
        // the storage roots the lookups above search.
        final String downloadPath = DownloadConfig.downloadPath;
        final String taskDir = downloadPath + task.folderName;
        return taskDir;
    }

    public static void createTaskDir(final DownloadRequest task) {
        // A folder name is chosen only once; the random UUID keeps two tasks with the same name
        // from sharing a folder.
        if (StringUtils.isEmpty(task.folderName)) {
            task.folderName = FileUtils.sanitizeFileName(task.name + "_" + UUID.randomUUID().toString());
        }
        final String downloadPath = DownloadConfig.downloadPath;
        final String taskDir = downloadPath + task.folderName;
        final File taskFolder = new File(taskDir);
        if (!taskFolder.exists()) {
            // mkdirs also creates missing parents; its result is not checked.
            taskFolder.mkdirs();
        }
    }

    public static DownloadRequest cloneTask(final DownloadRequest task) {
        // createTaskOfType gives null for any type but 1 or 2, so only those two types can be
        // cloned.
        final DownloadRequest newTask = TaskFileUtils.createTaskOfType(task.getType());
        newTask.copyFrom(task);
        return newTask;
    }

    public static DownloadRequest createTaskOfType(final int type) {
        DownloadRequest task = null;
        // Type 1 maps to SingleFileTask and type 2 to DownloadTask; any other type returns null.
        switch (type) {
            case 1:
                task = new SingleFileTask();
                break;
            case 2:
                task = new DownloadTask();
                break;
        }
        return task;
    }

    /**
     * The child downloads the stream found for the parent, into the parent's folder. Its file name
     * is the parent's name plus ".bdv", and the two tasks are linked both ways.
     */
    public static DownloadTask createSubTask(DownloadTask parent) {
        final DownloadTask child = TaskFileUtils.newMultiFileTask();
        child.type = 2;
        // The child's url is the parent's realPath, not the parent's own url.
        child.url = parent.realPath;
        child.parentTask = parent;

        child.fileName = FileUtils.sanitizeFileName(parent.name + ".bdv");
        child.folderName = parent.folderName;
        parent.subTask = child;
        return child;
    }

    public static DownloadTask newMultiFileTask() {
        return new DownloadTask();
    }

    private static DownloadRequest wrapVideoTask(VideoTask task) {
        return new DownloadTask(task);
    }

    public static VideoTask buildVideoTask(VideoItem video, AlbumInfo info) {
        final VideoTask task = new VideoTask();
        task.setVideoId(video.id);
        task.setName(video.getName());
        // the album's type is only a fallback when the video has none
        if (video.type == -1 && info != null) {
            task.setVideoType(info.type);
        } else {
            task.setVideoType(video.type);
        }
        task.setWebUrl(video.webUrl);
        task.setUrl(video.url);
        task.setEpisode(video.episode);
        // Album fields are set only when info is given; otherwise they keep what a new VideoTask
        // has.
        if (info != null) {
            task.setAlbumId(info.id);
            task.setAlbumTitle(info.title);
            task.setAlbumCover(info.imgUrl);
        }
        return task;
    }

    public static VideoTask buildVideoTaskFromInfo(VideoDetail detail) {
        final VideoTask task = new VideoTask();
        // Only the bdhd branch sets a url, and its type 6 later makes fromVideoTask build a
        // SingleFileTask; the other branch gets type 1 and no url. Album id and video id both take
        // getVideoId.
        if (detail.isBdhdSite()) {
            task.setName(detail.getTitle());
            task.setUrl(detail.getBdhdUrl());
            task.setVideoType(6);
            task.setWebUrl(detail.getCurrentSiteUrl());
        } else {
            task.setName(detail.getTitle());
            task.setWebUrl(detail.getCurrentSiteUrl());
            task.setVideoType(1);
        }
        task.setAlbumId(detail.getVideoId());
        task.setAlbumTitle(detail.getTitle());
        task.setAlbumCover(detail.getImgUrl());
        task.setVideoId(detail.getVideoId());
        return task;
    }

    public static DownloadRequest fromVideoTask(VideoTask task) {
        DownloadRequest dTask = null;
        // Type 6 is the only case that yields a SingleFileTask; 1 to 5 and every other value wrap
        // the VideoTask in a DownloadTask, so the listed cases act like the default.
        switch (task.getVideoType()) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                dTask = wrapVideoTask(task);
                break;
            case 6:
                dTask = new SingleFileTask(task);
                break;
            default:
                dTask = wrapVideoTask(task);
                break;
        }
        return dTask;
    }

    public static VideoTask toVideoTask(DownloadRequest rTask) {
        // Returns null for null input; fileCount is copied only for type 2, read through
        // getMultiTask.
        VideoTask task = null;
        if (rTask != null) {
            task = new VideoTask();
            task.setVideoId(rTask.videoId);
            task.setName(rTask.name);
            task.setVideoType(rTask.videoType);
            task.setWebUrl(rTask.webUrl);
            task.setUrl(rTask.url);
            task.setState(rTask.state);
            task.setAlbumId(rTask.albumId);
            task.setAlbumCover(rTask.albumCover);
            task.setAlbumTitle(rTask.albumTitle);
            task.setEpisode(rTask.episode);
            task.setDownloadedSize(rTask.downloadedSize);
            task.setTotalSize(rTask.totalSize);
            task.setTaskId(rTask.taskId);
            task.setProgress(rTask.progress);
            task.setFileName(rTask.fileName);
            task.setFolderName(rTask.folderName);
            task.setTag(rTask.tag);
            task.setErrorCode(rTask.errorCode);
            if (2 == rTask.getType()) {
                task.setFileCount(rTask.getMultiTask().fileCount);
            }
        }
        return task;
    }

    // true when at least three tasks are in the started state
    public static boolean hasEnoughRunning(List<DownloadRequest> tasks) {
        // Counts tasks in state 1, the value markStarted sets; for states 1, 5, 1, 1 the count is
        // 3 and the result true, and an empty list gives false.
        int running = 0;
        for (DownloadRequest task : tasks) {
            if (task.state == 1) {
                running++;
            }
        }

        return running >= 3 ? true : false;
    }

    private static String nonNull(final String s) {
        // writeUTF throws NullPointerException on null, so null fields are stored as empty
        // strings.
        return s == null ? "" : s;
    }

    /**
     * The field order must match the reads in scanDownloadFolder. A null string is written as an
     * empty one; writeUTF throws on more than 65535 encoded bytes. Any exception is only printed,
     * so the file can be left partly written.
     */
    public static void saveMultiFileConfig(final DownloadTask task) {
        FileOutputStream file = null;
        DataOutputStream os = null;
        try {
            // The file goes under DownloadConfig.downloadPath and replaces any existing
            // download.cfg; if the task folder is missing the open fails and only a stack trace
            // results.
            file = new FileOutputStream(DownloadConfig.downloadPath
                    + task.folderName + "/download.cfg");
            os = new DataOutputStream(file);
            os.writeUTF(nonNull(task.name));
            os.writeUTF(nonNull(task.webUrl));
            os.writeUTF(nonNull(task.url));
            os.writeInt(task.videoType);
            os.writeLong(task.totalSize);
            os.writeInt(task.fileCount);
            os.writeUTF(nonNull(task.episode));
            os.writeUTF(nonNull(task.albumTitle));
            os.writeUTF(nonNull(task.albumCover));
            os.writeUTF(nonNull(task.albumId));
            os.writeUTF(nonNull(task.folderName));
            os.writeUTF(nonNull(task.fileName));
            // The timestamp and five empty strings after fileName are written but never read back
            // by scanDownloadFolder.
            os.writeLong(System.currentTimeMillis());
            os.writeUTF("");
            os.writeUTF("");
            os.writeUTF("");
            os.writeUTF("");
            os.writeUTF("");
            os.flush();
            os.close();
            file.flush();
            file.close();
        } catch (final Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (os != null) {
                    os.close();
                }
                if (file != null) {
                    file.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same layout as saveMultiFileConfig, except fileCount is always written as 1.
     */
    public static void saveSingleFileConfig(final SingleFileTask task) {
        FileOutputStream file = null;
        DataOutputStream os = null;
        try {
            file = new FileOutputStream(DownloadConfig.downloadPath
                    + task.folderName + "/download.cfg");
            os = new DataOutputStream(file);
            os.writeUTF(nonNull(task.name));
            os.writeUTF(nonNull(task.webUrl));
            os.writeUTF(nonNull(task.url));
            os.writeInt(task.videoType);
            os.writeLong(task.totalSize);
            os.writeInt(1);
            os.writeUTF(nonNull(task.episode));
            os.writeUTF(nonNull(task.albumTitle));
            os.writeUTF(nonNull(task.albumCover));
            os.writeUTF(nonNull(task.albumId));
            os.writeUTF(nonNull(task.folderName));
            os.writeUTF(nonNull(task.fileName));
            os.writeLong(System.currentTimeMillis());
            os.writeUTF("");
            os.writeUTF("");
            os.writeUTF("");
            os.writeUTF("");
            os.writeUTF("");
            os.flush();
            os.close();
            file.flush();
            file.close();
        } catch (final Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (os != null) {
                    os.close();
                }
                if (file != null) {
                    file.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Scans the file directory under each storage root and gathers every task found; roots lacking
     * it add nothing, and tasks are not deduplicated across roots.
     */
    public static List<DownloadRequest> loadAllDownloadedTasks() {
        LogUtils.debug(TaskFileUtils.class.getName(), "getAllDownloadedTask");
        final ArrayList<DownloadRequest> tasks = new ArrayList<DownloadRequest>();

        final ArrayList<String> paths = StoragePaths.getInstance().getPaths();
        if (paths != null) {
            for (String path : paths) {
                scanDownloadFolder(new File(path + fileSubDir), tasks);
            }
        }
        return tasks;
    }

    /**
     * True when any storage root holds, in the task's folder, the download.cfg that the
     * save*FileConfig methods write.
     */
    public static boolean hasDownloadConfig(final DownloadRequest task) {
        final ArrayList<String> paths = StoragePaths.getInstance().getPaths();
        if (paths != null) {
            for (String path : paths) {
                File downloadCfg = new File(path + fileSubDir + task.folderName + "/download.cfg");
                if (downloadCfg.exists()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Only tasks in state 3 are handled: the config is written before the store row is deleted, so
     * a completed task stays discoverable by scanDownloadFolder after it leaves the store. A null
     * store skips the delete, a null list does nothing, and tasks in other states or of other
     * types stay in the list.
     */
    public static void saveAndRemoveCompleted(final List<DownloadRequest> tasks, final TaskStore store) {
        final ArrayList<DownloadRequest> doneTasks = new ArrayList<DownloadRequest>();
        if (tasks != null) {
            for (int i = 0; i < tasks.size(); i++) {
                DownloadRequest task = tasks.get(i);
                if (task.getType() == 2) {
                    final DownloadTask multiTask = task.getMultiTask();
                    if (multiTask != null && multiTask.state == 3) {
                        saveMultiFileConfig(multiTask);
                        if (store != null) {
                            store.delete(multiTask);
                        }
                        doneTasks.add(task);
                    }
                } else if (task.getType() == 1) {
                    final SingleFileTask singleTask = task.getSingleTask();
                    if (singleTask != null && singleTask.state == 3) {
                        saveSingleFileConfig(singleTask);
                        if (store != null) {
                            store.delete(singleTask);
                        }
                        doneTasks.add(task);
                    }
                }
            }
            // Removal waits until after the index loop, since removing inside it would shift later
            // elements and skip some.
            tasks.removeAll(doneTasks);
        }
    }

    /**
     * Looks one level deep only: each direct subdirectory holding a download.cfg becomes one task,
     * rebuilt through a VideoTask and fromVideoTask with state forced to 3. A missing or
     * non-directory path adds nothing.
     */
    private static void scanDownloadFolder(File file, final ArrayList<DownloadRequest> tasks) {
        if (!file.exists()) {
            return;
        }
        if (!file.isDirectory()) {
            return;
        }

        if (tasks != null) {
            LogUtils.debug(TaskFileUtils.class.getName(), "findDownloadedTaskInFolder " + file.getAbsolutePath());
            File[] files = file.listFiles();
            // listFiles returns null when the directory cannot be read.
            if (files == null) {
                return;
            }
            for (int i = 0; i < files.length; i++) {
                if (!files[i].exists()) {
                    continue;
                }
                if (!files[i].isDirectory()) {
                    continue;
                }
                File f = new File(files[i].getAbsolutePath() + "/download.cfg");
                if (f.exists()) {
                    try {
                        VideoTask task = new VideoTask();
                        FileInputStream inputStream = new FileInputStream(f);
                        DataInputStream is = new DataInputStream(inputStream);
                        // same field order as written by the save*FileConfig methods
                        try {
                            task.setName(is.readUTF());
                            task.setWebUrl(is.readUTF());
                            task.setUrl(is.readUTF());
                            task.setVideoType(is.readInt());
                            task.setTotalSize(is.readLong());
                            task.setFileCount(is.readInt());
                            task.setEpisode(is.readUTF());
                            task.setAlbumTitle(is.readUTF());
                            task.setAlbumCover(is.readUTF());
                            task.setAlbumId(is.readUTF());
                            task.setFolderName(is.readUTF());
                            task.setFileName(is.readUTF());
                        } finally {
                            // Closing the DataInputStream also closes the FileInputStream beneath
                            // it.
                            is.close();
                        }
                        // Reaching here means every field was read; a short or corrupt file throws
                        // before the add, so that folder is printed and skipped.
                        task.setState(3);
                        // A config whose video type is 6 comes back as a SingleFileTask, any other
                        // as a DownloadTask.
                        tasks.add(fromVideoTask(task));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
