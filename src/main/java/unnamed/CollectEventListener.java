/*
 * Reloads the favorites fragment when an eCollectUpdate event arrives, but only while the fragment
 * is visible and not hidden; every other event id is ignored.
 */
package unnamed;

import com.baidu.video.event.EventId;

final class CollectEventListener implements EventListener {
    final PersonalCollectFragment fragment;

    CollectEventListener(PersonalCollectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onEvent(EventId pEventId, Event pEvent) {
        switch (pEventId) {
            default:
                break;

            case eCollectUpdate:
                if (fragment.isVisible() && !fragment.isHidden())
                    fragment.reload();
                break;
        }
    }
}
