/*
 * Runnable scheduled by ShowShortcutPopupTask that dismisses the fragment's loading dialog and
 * swallows any exception the dismissal throws.
 */
package unnamed;

final class DismissPopupTask implements Runnable {
    final ShowShortcutPopupTask task;

    DismissPopupTask(ShowShortcutPopupTask showShortcutPopupTask) {
        this.task = showShortcutPopupTask;
    }

    @Override
    public final void run() {
        try {
            VideoDetailFragment.dismissLoadingDialog(task.fragment);
        } catch (Exception e) {
        }
    }
}
