/*
 * Builds threads for the manager's scheduled executor at priority 1, the lowest Java priority; the
 * manager argument is not used.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

final class ScheduledThreadFactory implements ThreadFactory {
	ScheduledThreadFactory(ReportManager reportManager) {
	}

	@Override
	public final Thread newThread(Runnable r) {
		Thread thread = new Thread(r);
		thread.setPriority(1);
		return thread;
	}
}
