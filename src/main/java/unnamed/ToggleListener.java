package unnamed;

public interface ToggleListener {
	/**
	 * Receives events from a ToggleFragment; sender is the fragment that raised them.
	 */
	public void onToggle(ToggleFragment sender, ToggleEvent e);
}
