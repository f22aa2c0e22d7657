/*
 * Background start-up job for AppBootstrap: it prepares the image cache folder, starts the push
 * services, then sends message 1 to the bootstrap's handler. That message is what WelcomeFragment
 * waits on before leaving the splash.
 */
package unnamed;

import android.content.Intent;

import com.baidu.android.pushservice.PushConstants;
import com.baidu.video.push.PushRegisterService;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.IOException;

final class PushRegisterTask extends BackgroundTask {

    PushRegisterTask(AppBootstrap appBootstrap) {
        bootstrap = appBootstrap;
    }

    @Override
    public final void doWork() {
        AppBootstrap appBootstrap = bootstrap;
        File file = new File(DownloadConfig.cacheDir);
        // If the folder is missing and cannot be created the failure is only logged; the push
        // services still start.
        if (!file.exists() && !file.mkdirs()) {
            Logger.log((new StringBuilder("create dir fail ")).append(DownloadConfig.cacheDir).toString());
        } else {
            try {
                // An empty .nomedia file tells Android's media scanner to skip the cached images
                // in this folder.
                File file1 = new File(file, ".nomedia");
                if (!file1.exists()) {
                    file1.createNewFile();
                }
                Logger.debug(ImageLoader.TAG, "-----------created .nomedia");
            } catch (IOException e) {
                Logger.error(ImageLoader.TAG, "Can't create \".nomedia\" file in application external cache directory", e);
            }
        }
        PushConstants.startPushService(bootstrap.context);
        Intent intent = new Intent(PushRegisterService.ACTION_START);
        intent.setClass(bootstrap.context, PushRegisterService.class);
        bootstrap.context.startService(intent);
        VSPushStarter.start(bootstrap.context);
        // Sent last, so the handler hears of completion only after every service start above has
        // been requested.
        bootstrap.handler.sendEmptyMessage(1);
    }

    final AppBootstrap bootstrap;
}
