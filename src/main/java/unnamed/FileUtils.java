/*
 * File helpers for cleaning file names, extracting zip archives, finding downloaded task files and
 * copying streams. unzip walks the archive's entries and resolves each one through resolveEntry,
 * which rejects any entry whose canonical path falls outside the destination. Only after that
 * check does it create directories or copy bytes. findLocalFile probes each mount point from
 * StoragePaths under TaskFileUtils.fileSubDir and reports the first one holding the task's file.
 */
package unnamed;

import com.baidu.video.download.task.VideoTask;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class FileUtils {
    public static String sanitizeFileName(final String name) {
        // Removes every colon, space, slash, asterisk, question mark, double quote, angle bracket
        // and pipe, so "a:b c?.mp4" becomes "abc.mp4".
        String clean = name.replaceAll("[: /\\*?\"<>|]*", "");
        // An empty name, or one made only of removed characters, becomes the literal "null", so
        // the result is never empty.
        if ("".equals(clean)) clean = "null";
        return clean;
    }

    /**
     * seedPath is joined to entry names by plain string concatenation, so it needs a trailing
     * separator: "/sdcard/x/" plus "a/b.txt" gives "/sdcard/x/a/b.txt".
     */
    public static void unzip(final String zipFileName, final String seedPath) throws IOException {
        final ZipFile zipFile = new ZipFile(zipFileName);
        try {
        final Enumeration<? extends ZipEntry> enumeration = zipFile.entries();
        while (enumeration.hasMoreElements()) {
            final ZipEntry entry = enumeration.nextElement();
            // A directory entry only creates the directory. File entries below create their own
            // missing parents, because an archive need not list its directories first.
            if (entry.isDirectory()) {
                resolveEntry(seedPath, entry.getName()).mkdirs();
                continue;
            }
            final File file = resolveEntry(seedPath, entry.getName());
            final BufferedInputStream bis = new BufferedInputStream(zipFile.getInputStream(entry));
            try {
            final File parent = file.getParentFile();
            if (parent != null && (!parent.exists())) {
                parent.mkdirs();
            }
            final FileOutputStream fos = new FileOutputStream(file);
            final BufferedOutputStream bos = new BufferedOutputStream(fos, 2048);
            try {
            int count;
            final byte data[] = new byte[2048];
            // Copies in 2048-byte chunks until read returns -1.
            while ((count = bis.read(data, 0, 2048)) != -1) {
                bos.write(data, 0, count);
            }
            bos.flush();
            } finally {
            // The nested finally blocks close the output stream, then the entry stream, then the
            // archive, even when the copy throws.
            bos.close();
            }
            } finally {
            bis.close();
            }
        }
        } finally {
        zipFile.close();
        }
    }

    /**
     * Builds the entry's File and throws IOException when its canonical path escapes the
     * destination; for example "../a.txt" under "/data/x/" resolves to "/data/a.txt" and is
     * rejected.
     */
    private static File resolveEntry(final String seedPath, final String entryName) throws IOException {
        final File file = new File(seedPath + entryName);
        String base = new File(seedPath).getCanonicalPath();
        // The canonical path drops the trailing separator, so one is added back when seedPath
        // ended in one or was empty. This way a sibling directory such as "/data/xy" does not pass
        // a prefix test against "/data/x/".
        if ((seedPath.length() == 0 || seedPath.endsWith("/") || seedPath.endsWith(File.separator))
                && !base.endsWith(File.separator)) {
            base += File.separator;
        }
        final String target = file.getCanonicalPath();
        // A target inside base is accepted, and so is a target equal to base without its trailing
        // separator, which covers a directory entry naming the destination itself.
        if (!target.startsWith(base) && !(target + File.separator).equals(base)) {
            throw new IOException("Zip entry outside target directory: " + entryName);
        }
        return file;
    }

    /**
     * Returns the mount point plus fileSubDir, not the full file path. It returns null when paths
     * is null or when no mount point has the file.
     */
    public static String findLocalFile(final VideoTask task) {
        final ArrayList<String> paths = StoragePaths.getInstance().getPaths();
        if (paths != null) {
            for (final String mountPoint : paths) {
                final String targetFilePath = mountPoint + TaskFileUtils.fileSubDir + task.getFolder() + "/" + task.getFileName();
                final File targetFile = new File(targetFilePath);
                if (targetFile.exists()) {
                    return mountPoint + TaskFileUtils.fileSubDir;
                }
            }
        }
        return null;
    }

    /**
     * Copies in 8192-byte chunks until end of stream. It neither flushes nor closes either stream;
     * that is left to the caller.
     */
    public static void copyStream(final InputStream in, final OutputStream out)
            throws IOException {
        final byte[] buffer = new byte[8192];
        while (true) {
            final int readCount = in.read(buffer, 0, buffer.length);
            if (readCount == -1) {
                break;
            }
            out.write(buffer, 0, readCount);
        }
    }
}
