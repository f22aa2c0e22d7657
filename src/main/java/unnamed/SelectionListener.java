/*
 * Callbacks that BaseTaskAdapter queues and AdapterMessageHandler delivers, each with an Integer
 * value.
 */
package unnamed;

public abstract interface SelectionListener {
	public abstract void onProgressChanged(Integer state);

	public abstract void onStatusChanged(Integer state);

	public abstract void onCountChanged(Integer state);
}
