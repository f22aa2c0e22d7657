/*
 * A plain bundle of raw-typed fields, a list, two maps and two objects, with no behaviour.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

final class ResultHolder {
    ArrayList list;
    HashMap lookup;
    HashMap index;
    Object first;
    Object second;
}
