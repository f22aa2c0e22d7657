/*
 * Click listener that SpecialDetailFragment sets as the header listener of every section adapter.
 * Its onClick does nothing.
 */
package unnamed;

import android.view.View;

final class SpecialDetailFooterClickListener
  implements View.OnClickListener
{
  final SpecialDetailFragment fragment;

  SpecialDetailFooterClickListener(SpecialDetailFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View view)
  {
  }
}
