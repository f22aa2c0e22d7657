package unnamed;

final class SpecialDetailRefreshListener
  implements asn
{
  final SpecialDetailFragment fragment;

  SpecialDetailRefreshListener(SpecialDetailFragment paramSpecialDetailFragment)
  {
    this.fragment = paramSpecialDetailFragment;
  }

  @Override
  public final void a()
  {
    this.fragment.handler.sendEmptyMessageDelayed(-10002, 300L);
  }
}
