/*
 * Holds the Context and Handler that subclass models use; the constructor sets both once.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

public class BaseHandlerModel
{
  protected Context context = null;
  protected Handler handler = null;

  public BaseHandlerModel(Context context, Handler handler)
  {
    this.context = context;
    this.handler = handler;
  }
}
