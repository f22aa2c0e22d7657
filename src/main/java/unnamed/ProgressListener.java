/*
 * Callback that receives progress as a single int named percent.
 */
package unnamed;

public interface ProgressListener {

    void onProgress(int percent);
}
