/*
 * Receives selection state from SelectableListAdapter: state 0, 1 or 2, item presence and check
 * mode.
 */
package unnamed;

public interface ListStateListener {
	public void onStateChanged(int state);
	public void onHasItemsChanged(boolean hasItem);
	public void onCheckModeChanged(boolean checkMode);
}
