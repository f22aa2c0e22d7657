/*
 * Sniff configuration that sets its own url template in the constructor and keeps the base init
 * unchanged.
 */
package unnamed;

import android.content.Context;

final class DefaultSniffConfig extends SniffConfig {

    public DefaultSniffConfig() {
        super();
        urlTemplate = "http://gate.baidu.com/tc?m=8&video_app=1&ajax=1&src=%s";
    }

    @Override
    public final void init(SniffConfigListener listener, Context context) {
        super.init(listener, context);
    }

    private String urlTemplate;
}
