package com.baidu.video.event;

/** What an app-wide event is about. */
public enum EventId {
    /** The episode list of an album has been loaded. */
    eAlbumComplete,
    /** A favourite was added or removed. */
    eCollectUpdate,
    /** The play list (history) changed. */
    ePlayListUpdate,
    /** Playback started. */
    eStartPlay,
    /** Playback stopped. */
    eStopPlay,
    /** A download task was removed. */
    eTaskRemove
}
