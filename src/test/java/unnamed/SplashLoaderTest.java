/*
 * Runs the splash image load end to end against the stub server and checks each stage through
 * files in the app's files directory. scheduleLoad leads to the expected image's md5 being written
 * into md5.tmp; downloadSplash then fetches the image, places it as "splash", stores the checksum
 * in "md5" and removes md5.tmp. Both stages finish off the test thread, so the test polls the file
 * system with a ten-second deadline.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SplashLoaderTest {

    /**
     * Runs once before any test in the class, so the loader's requests have a server to answer
     * them.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        StubServer.start();
    }

    /** The config names a new image: it is fetched, checked against its md5, and put in place. */
    @Test
    public void aNewSplashIsFetchedCheckedAndPutInPlace() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SplashData splash = (SplashData) SplashProvider.get(context);
        splash.scheduleLoad(); // StartLogoRequest, then parseConfig and SplashDownloader
        File md5Tmp = new File(context.getFilesDir(), "md5.tmp");
        long end = System.currentTimeMillis() + 10000;
        // Waits until md5.tmp holds 32 characters, the length of an md5 in hex, or ten seconds
        // pass; a file not yet created has length 0, so the loop also covers that case.
        while (md5Tmp.length() < 32 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        byte[] image = Files.readAllBytes(new File("stubs/data/images/splash.png").toPath());
        // %032x pads the hex to 32 digits, so a digest that starts with zero bytes still matches
        // the stored text.
        String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(image)));
        assertEquals(md5, new String(Files.readAllBytes(md5Tmp.toPath())));

        splash.downloadSplash();
        File placed = new File(context.getFilesDir(), "splash");
        // Reuses the first wait's deadline, so both waits share the same ten seconds.
        while (!placed.exists() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertTrue(placed.exists());
        assertFalse(md5Tmp.exists());
        assertEquals(md5, SplashLoader.readMd5File(new File(context.getFilesDir(), "md5")));
        assertNotNull(splash.getSplashBitmap());
    }
}
