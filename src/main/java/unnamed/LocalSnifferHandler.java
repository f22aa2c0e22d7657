/*
 * Receives LocalSnifferActivity's reply on LocalSnifferImpl's handler thread and passes the
 * referer and result url on to LocalSnifferImpl.finish.
 */
package unnamed;

import android.os.Bundle;
import android.os.Looper;
import android.os.Message;

import com.baidu.video.sniffer.LocalSnifferData;

final class LocalSnifferHandler extends MessageHandler {

    final LocalSnifferImpl owner;

    LocalSnifferHandler(LocalSnifferImpl owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message message) {
        LogUtils.debug("LocalSnifferImpl", "back from LocalSnifferActivity");
        Bundle bundle = message.getData();
        if (bundle != null) {
            // Sets the app's class loader so the Bundle can unmarshal LocalSnifferData.
            bundle.setClassLoader(this.owner.context.getClassLoader());
            LocalSnifferData data = (LocalSnifferData) bundle.getParcelable("LocalSnifferResult");
            if (data != null) {
                this.owner.finish(data.referUrl, data.resultUrl);
                return;
            }
        }
        // With no bundle or no data, finish gets null, which reports an empty string.
        this.owner.finish(this.owner.referer, null);
    }
}
