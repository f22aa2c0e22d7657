/*
 * Callback for two boolean state changes: a left/right flag and a loading flag.
 */
package unnamed;

public abstract interface ScrollArrowListener
{
  public abstract void onStateChanged(boolean isLeft);

  public abstract void onLoadingChanged(boolean onLoading);
}
