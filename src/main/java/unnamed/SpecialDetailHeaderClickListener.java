package unnamed;

import android.view.View;

/**
 * Keeps the fragment; onClick takes no action for any view.
 */
final class SpecialDetailHeaderClickListener
  implements View.OnClickListener
{
  final SpecialDetailFragment fragment;

  SpecialDetailHeaderClickListener(SpecialDetailFragment paramSpecialDetailFragment)
  {
    this.fragment = paramSpecialDetailFragment;
  }

  @Override
  public final void onClick(View paramView)
  {
  }
}
