/*
 * Reacts to events for the history fragment. An ePlayListUpdate event reloads the history, but
 * only while the fragment is showing, and every other event is ignored.
 */
package unnamed;

import com.baidu.video.event.EventId;

final class ListUpdateEventListener implements EventListener
{
    final PersonalHistoryFragment      owner;
    
    ListUpdateEventListener(PersonalHistoryFragment fragment)
    {
      this.owner = fragment;
    }

    @Override
    public final void onEvent(EventId eventId, Event event)
    {
      switch (eventId)
      {
      case ePlayListUpdate:
        if (this.owner.isShowing())
          this.owner.reloadHistory();
        break;
      default:
        break;
      }
    }
}
