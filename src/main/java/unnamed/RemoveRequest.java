/*
 * Carries the VideoItemAlt items that RemoveHandler deletes.
 */
package unnamed;

import java.util.List;

final class RemoveRequest {

    List list;
    
    RemoveRequest() {
    }
}
