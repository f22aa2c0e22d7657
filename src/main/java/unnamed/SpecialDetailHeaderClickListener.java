/*
 * Click listener set on SpecialDetailFragment's banner header. Its onClick does nothing, so taps
 * on the header have no effect.
 */
package unnamed;

import android.view.View;

final class SpecialDetailHeaderClickListener
  implements View.OnClickListener
{
  final SpecialDetailFragment fragment;

  SpecialDetailHeaderClickListener(SpecialDetailFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view)
  {
  }
}
