package unnamed;

/** What the download thread reports of a task: the event (TaskManager's ids) and its error code. */
final class DownloadEvent {
    final DownloadRequest task;
    final int eventId;
    final int errorCode;

    DownloadEvent(DownloadRequest task, int eventId, int errorCode) {
        this.task = task;
        this.eventId = eventId;
        this.errorCode = errorCode;
    }
}
