/*
 * Input stream whose skip keeps skipping until the requested count is reached or the stream ends.
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class SkipFullyInputStream extends FilterInputStream {
    public SkipFullyInputStream(InputStream in) {
        super(in);
    }

    @Override
    public long skip(long byteCount) throws IOException {
        long skipped, totalSkipped = 0;
        while (totalSkipped < byteCount) {
            skipped = in.skip(byteCount - totalSkipped);
            // When the wrapped skip returns 0, one byte is read to tell a stall from the end of
            // the stream. For example, skip(10) over 4 remaining bytes returns 4.
            if (skipped == 0) {
                int singleByte = read();
                if (singleByte < 0)
                    break;
                skipped = 1;
            }
            totalSkipped += skipped;
        }
        return totalSkipped;
    }
}
