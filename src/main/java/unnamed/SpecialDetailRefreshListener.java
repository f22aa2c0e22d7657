package unnamed;

final class SpecialDetailRefreshListener
  implements PullRefreshListener
{
  final SpecialDetailFragment fragment;

  SpecialDetailRefreshListener(SpecialDetailFragment paramSpecialDetailFragment)
  {
    this.fragment = paramSpecialDetailFragment;
  }

  @Override
  public final void onRefresh()
  {
    this.fragment.handler.sendEmptyMessageDelayed(-10002, 300L);
  }
}
