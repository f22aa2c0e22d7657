/*
 * Receives one sniff outcome: a success flag and a url.
 */
package unnamed;

public interface ResultListener {	

    public abstract void onResult(boolean flag, String url);
}
