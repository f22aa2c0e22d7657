package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StringUtils3Test {

    /** History and favourites keep album ids made from this digest: it must never change. */
    @Test
    public void digestIsTheStableMd5OfTheUtf8Text() {
        assertEquals("9d7ff29b4b90a8109e5dfb043f341b77", StringUtils3.digest("http://v.example.com/play?id=42"));
        assertEquals("7fcf42edf5817042904f4a122ff77582", StringUtils3.digest("视频"));
    }
}
