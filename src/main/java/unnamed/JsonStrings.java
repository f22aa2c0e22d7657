/*
 * Trims surrounding text from a response so that only the span from the first '{' to the last '}'
 * remains.
 */
package unnamed;

public final class JsonStrings {

    public static String extractJson(final String text) {
        String json = text;
        // Text that already starts with '{' is returned unchanged. So is text with no '{' or no
        // later '}'. For example, "cb({\"a\":1})" becomes "{\"a\":1}".
        if (!json.startsWith("{")) {
            final int start = json.indexOf("{");
            if (start != -1) {
                final int end = json.lastIndexOf("}");
                if (end > start)
                    json = json.substring(start, end + 1);
            }
        }
        return json;
    }
}
