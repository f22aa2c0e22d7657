// Stands in for the native P2P download library: fetches over HTTP (Range resume) from the stand-in server.
package com.baidu.video.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * The download library. A P2P link "bdhd://size|hash|name" names its file and size; its data is
 * fetched from the seed host (http://downloads.example/bdhd/hash). An http link is fetched as it
 * is. Each started transfer runs on its own thread and writes into dir/fileName, resuming from the
 * length already there; its state is read with query. A transfer's handle is also the media link
 * "p2p://handle" the player library opens while the file comes in (fileOf).
 */
public class JNIP2P {
    private static final String SEED_HOST = "http://downloads.example/bdhd/";
    /** The file of every handle given out: handles are the library's, one count for the process. */
    private static final Map<Long, File> files = new HashMap<Long, File>();
    private static long nextHandle = 1;

    private final Map<Long, Transfer> transfers = new HashMap<Long, Transfer>();

    /** The file a handle's transfer writes (null for a handle never given out). */
    public static String fileOf(long handle) {
        synchronized (files) {
            File file = files.get(handle);
            return file == null ? null : file.getPath();
        }
    }

    /** Fills in the file name and size a link names (0 for a size the link does not give). */
    public int parseUrl(String url, JNITaskInfo info) {
        if (url.startsWith("bdhd://")) {
            String[] parts = url.substring("bdhd://".length()).split("\\|");
            if (parts.length < 3) {
                return -1;
            }
            info.set(parts[2], parseLong(parts[0]));
            return 0;
        }
        String path = url.replaceFirst("[?#].*$", "");
        String name = path.substring(path.lastIndexOf('/') + 1);
        try {
            name = URLDecoder.decode(name, "UTF-8");
        } catch (Exception e) {
            // kept as it is
        }
        info.set(name.length() == 0 ? null : name, 0);
        return 0;
    }

    /** 1 when dir/fileName is there and has the size given (any size when 0), else 0. */
    public int isFileExist(String dir, String fileName, long totalSize) {
        File file = new File(dir, String.valueOf(fileName));
        return file.isFile() && (totalSize == 0 || file.length() == totalSize) ? 1 : 0;
    }

    /** Starts fetching url into dir/fileName; returns the transfer's handle. */
    public synchronized long start(String url, String dir, String fileName, long totalSize) {
        Transfer transfer = new Transfer(url, new File(dir, fileName), totalSize);
        long handle;
        synchronized (files) {
            handle = nextHandle++;
            files.put(handle, transfer.file);
        }
        transfers.put(handle, transfer);
        transfer.start();
        return handle;
    }

    /** Ends the transfer and waits for it; what it wrote stays, so a new start resumes from there. */
    public void stop(long handle) {
        Transfer transfer;
        synchronized (this) {
            transfer = transfers.remove(handle);
        }
        if (transfer != null) {
            transfer.cancel();
            try {
                transfer.join(5000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Where a player of the transfer is (seconds); a transfer here fetches its file in order, so it changes nothing. */
    public void setMediaTime(long handle, int seconds) {
    }

    /** Forgets the transfer (after it finished, or when its task goes away). */
    public void remove(long handle) {
        stop(handle);
    }

    /** Fills in the transfer's sizes, speed and state; returns the state (-1: no such transfer). */
    public int query(long handle, JNITaskInfo info) {
        Transfer transfer;
        synchronized (this) {
            transfer = transfers.get(handle);
        }
        if (transfer == null) {
            return -1;
        }
        return transfer.report(info);
    }

    private static long parseLong(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static final class Transfer extends Thread {
        private final String url;
        private final File file;
        private volatile long totalSize;
        private volatile long done;
        private volatile int state = JNITaskInfo.STATE_RUNNING;
        private volatile int errorCode;
        private volatile boolean cancelled;
        private volatile HttpURLConnection connection;
        private long lastDone = -1;
        private long lastTime;

        Transfer(String url, File file, long totalSize) {
            super("p2p-transfer");
            setDaemon(true);
            this.url = url;
            this.file = file;
            this.totalSize = totalSize;
            this.done = file.length();
        }

        void cancel() {
            cancelled = true;
            HttpURLConnection c = connection;
            if (c != null) {
                c.disconnect();
            }
        }

        synchronized int report(JNITaskInfo info) {
            long now = System.currentTimeMillis();
            long speed = 0;
            if (lastDone >= 0 && now > lastTime) {
                speed = Math.max(0, (done - lastDone) * 1000 / (now - lastTime));
            }
            lastDone = done;
            lastTime = now;
            info.set(totalSize, done, speed, state, errorCode);
            return state;
        }

        @Override
        public void run() {
            String source = url.startsWith("bdhd://")
                    ? SEED_HOST + url.substring("bdhd://".length()).split("\\|")[1] : url;
            try {
                if (totalSize > 0 && done == totalSize) {
                    state = JNITaskInfo.STATE_COMPLETE;
                    return;
                }
                HttpURLConnection c = (HttpURLConnection) new URL(source).openConnection();
                connection = c;
                if (done > 0) {
                    c.setRequestProperty("Range", "bytes=" + done + "-");
                }
                int status = c.getResponseCode();
                boolean append = status == 206;
                if (status != 200 && !append) {
                    fail(1);
                    return;
                }
                long length = c.getContentLengthLong();
                if (!append) {
                    done = 0;
                }
                if (length >= 0) {
                    totalSize = done + length;
                }
                // the task's folder is the engine's to make; a task removed meanwhile has none
                if (cancelled) {
                    return;
                }
                try (InputStream in = c.getInputStream();
                     OutputStream out = new FileOutputStream(file, append)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while (!cancelled && (n = in.read(buffer)) != -1) {
                        try {
                            out.write(buffer, 0, n);
                            out.flush();
                        } catch (IOException e) {
                            fail(2);
                            return;
                        }
                        done += n;
                    }
                }
                if (!cancelled) {
                    if (totalSize <= 0) {
                        totalSize = done;
                    }
                    if (done == totalSize) {
                        state = JNITaskInfo.STATE_COMPLETE;
                    } else {
                        fail(1);
                    }
                }
            } catch (IOException e) {
                if (!cancelled) {
                    fail(1);
                }
            }
        }

        private void fail(int code) {
            errorCode = code;
            state = JNITaskInfo.STATE_ERROR;
        }
    }
}
