package unnamed;

/**
 * Receives the state codes that BaseTaskAdapter posts, delivered through AdapterMessageHandler.
 */
public abstract interface SelectionListener {
	public abstract void onProgressChanged(Integer paramInteger);

	public abstract void onStatusChanged(Integer paramInteger);

	public abstract void onCountChanged(Integer paramInteger);
}
