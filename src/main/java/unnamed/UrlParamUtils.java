package unnamed;

import java.util.List;

import org.apache.http.NameValuePair;

public final class UrlParamUtils {
    /** Joins the pairs as name=value with "&"; the values are taken as already encoded. */
    public static String toQueryString(List pairs) {
        StringBuilder query = new StringBuilder();
        for (Object o : pairs) {
            NameValuePair pair = (NameValuePair) o;
            if (query.length() > 0) {
                query.append('&');
            }
            query.append(pair.getName()).append('=').append(pair.getValue() == null ? "" : pair.getValue());
        }
        return query.toString();
    }
}
