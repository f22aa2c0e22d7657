package stubserver;

// Stands in for a device: starts the stand-in server and runs the app from its launcher under Robolectric.

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The start command's main class: starts the stand-in server, runs StartRun (the launcher intent,
 * the splash, the main screen, its texts and a screenshot) and ends the JVM, which Robolectric's
 * threads would keep alive.
 */
public final class StartApp {
    private StartApp() {
    }

    public static void main(String[] args) throws Exception {
        StubServer.start();
        Result result = new JUnitCore().run(StartRun.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
