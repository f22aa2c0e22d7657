/*
 * Process-wide singleton that lazily creates one single-thread executor and one cached thread pool
 * and then keeps returning them. Both getters are synchronized on the instance, so concurrent
 * first calls still create each executor only once.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class ExecutorHolder {

    private static ExecutorHolder instance = new ExecutorHolder();

    private Executor singleExecutor = null;

    private Executor spareExecutor = null;

    public static ExecutorHolder getInstance() {
        return instance;
    }

    /**
     * Tasks given to this executor run one at a time, in the order they were submitted.
     */
    public final synchronized Executor getSingleThreadExecutor() {
        if (this.singleExecutor == null) {
            this.singleExecutor = Executors.newSingleThreadExecutor();
        }
        return this.singleExecutor;
    }

    /**
     * The cached pool reuses idle threads and creates new ones as needed, with no upper limit.
     */
    public final synchronized Executor getExecutor() {
        if (this.spareExecutor == null) {
            this.spareExecutor = Executors.newCachedThreadPool();
        }
        return this.spareExecutor;
    }
}
