/*
 * Receives title, page-start and error notifications about a page load.
 */
package unnamed;

public abstract interface WebCallback {
	public abstract void onTitleChanged(String title);

	public abstract void onPageStarted(String url);

	public abstract void onError(String url);
}
