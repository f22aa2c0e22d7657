package com.baidu.video.db;

/**
 * The row operations of the local store: what TaskCacheWriter.write does with the row of an album
 * or a local-file record.
 */
public final class DBWriter {

    public enum Action {
        Add, Update, Delete
    }

    private DBWriter() {
    }
}
