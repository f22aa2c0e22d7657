/*
 * Background thread that downloads the image at its SplashLoader's serverImgUrl into splash.tmp
 * under splashDir, then checks the file's MD5 against serverMd5. A match writes the digest to
 * md5.tmp, while a mismatch or an empty digest deletes the image. The whole run holds the
 * SplashLoader class lock, so two of these downloads never write the files at the same time.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

final class SplashDownloader extends Thread {

    final SplashLoader owner;

    SplashDownloader(SplashLoader owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        synchronized (SplashLoader.class) {
            LogUtils.debug(SplashLoader.TAG, "downloadSplash...");
            InputStream is = null;
            OutputStream os = null;
            OutputStream md5Os = null;
            try {
                URLConnection urlConn = new URL(this.owner.serverImgUrl).openConnection();
                // Allows 5 s to connect and 20 s per read. A timeout throws, and the catch block
                // logs it.
                urlConn.setConnectTimeout(5000);
                urlConn.setReadTimeout(20000);
                urlConn.addRequestProperty("Referer", "http://www.search.example/");
                urlConn.addRequestProperty("User-Agent", "bdvideo_android_phone");
                is = new SkipFullyInputStream(new BufferedInputStream(urlConn.getInputStream(), 8192));

                File targetFile = new File(SplashLoader.splashDir + "splash.tmp");
                LogUtils.debug(SplashLoader.TAG, "downloadSplash.targetFile = " + targetFile.getAbsolutePath());
                if (targetFile.exists()) {
                    targetFile.delete();
                }
                os = new BufferedOutputStream(new FileOutputStream(targetFile), 8192);

                FileUtils.copyStream(is, os);
                // The streams are closed here so the MD5 covers the fully flushed file. Nulling
                // them stops the finally block from closing them again.
                os.close();
                is.close();
                is = null;
                os = null;

                String fileMd5 = Md5Utils.md5OfFile(targetFile);
                LogUtils.debug(SplashLoader.TAG, "downloadSplash.fileMd5 = " + fileMd5);
                File tmpMd5 = new File(SplashLoader.splashDir + "md5.tmp");
                // The comparison ignores case so upper- and lower-case hex digests match. An empty
                // digest counts as a mismatch.
                if (StringUtils.isEmpty(fileMd5) || !fileMd5.equalsIgnoreCase(this.owner.serverMd5)) {
                    LogUtils.error(SplashLoader.TAG, "downloadSplash.error = serverMd5 is not equal the dowloaded file's md5 !");
                    targetFile.delete();
                    return;
                }
                if (!tmpMd5.exists()) {
                    tmpMd5.createNewFile();
                }
                md5Os = new FileOutputStream(tmpMd5);
                md5Os.write(fileMd5.getBytes());
            } catch (Exception e) {
                LogUtils.error(SplashLoader.TAG, "downloadSplash.error = " + e.toString());
                e.printStackTrace();
            } finally {
                // Each close has its own try so that one failing close does not skip the others.
                try {
                    if (is != null) {
                        is.close();
                    }
                } catch (Exception e) {
                }
                try {
                    if (os != null) {
                        os.close();
                    }
                } catch (Exception e) {
                }
                try {
                    if (md5Os != null) {
                        md5Os.close();
                    }
                } catch (Exception e) {
                }
            }
        }
    }
}
