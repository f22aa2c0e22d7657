/*
 * Base sniff settings: a listener and a context set by init, plus url, referer and enabled, which
 * reset() returns to empty strings and true.
 */
package unnamed;

import android.content.Context;

abstract class SniffConfig {

    private SniffConfigListener listener;
    protected Context context;
    protected String url;
    protected String referer;
    protected boolean enabled;
    
    SniffConfig() {
        listener = null;
        context = null;
        url = "";
        referer = "";
        enabled = true;
    }

    protected void init(SniffConfigListener sniffListener, Context ctx) {
        listener = sniffListener;
        context = ctx;
    }

    public final void reset() {
        url = "";
        referer = "";
        enabled = true;
    }

}
