/*
 * On pull-to-refresh, posts -10002 to the fragment's handler after 300 ms. handleMessage then
 * reloads the list with REFRESH.
 */
package unnamed;

final class SpecialDetailRefreshListener
  implements PullRefreshListener
{
  final SpecialDetailFragment fragment;

  SpecialDetailRefreshListener(SpecialDetailFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void onRefresh()
  {
    this.fragment.handler.sendEmptyMessageDelayed(-10002, 300L);
  }
}
