package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The hot search words, and for each the query text it searches for. */
public class CategoryQuery {
    public final List hotTopics = new ArrayList();
    public final Map queryMap = new ConcurrentHashMap();
}
