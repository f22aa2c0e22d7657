package unnamed;

import java.io.File;

/**
 * Puts a splash that SplashDownloader fetched and checked (splash.tmp with md5.tmp) in place of
 * the shown one, so the next start shows it. Without md5.tmp the download failed its check.
 */
final class SplashLoadTask extends Thread {

    final SplashLoader owner;

    SplashLoadTask(SplashLoader owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // The same lock as SplashDownloader: a download still writing the temp files finishes first.
        synchronized (SplashLoader.class) {
            File tmpSplash = new File(SplashLoader.splashDir + "splash.tmp");
            File tmpMd5 = new File(SplashLoader.splashDir + "md5.tmp");
            if (!tmpSplash.exists() || !tmpMd5.exists()) {
                return;
            }
            File splash = new File(SplashLoader.splashDir + "splash");
            File md5 = new File(SplashLoader.splashDir + "md5");
            splash.delete();
            md5.delete();
            if (!tmpSplash.renameTo(splash) || !tmpMd5.renameTo(md5)) {
                LogUtils.error(SplashLoader.TAG, "downloadSplash: the new splash could not be put in place");
                splash.delete();
                md5.delete();
            }
        }
    }
}
