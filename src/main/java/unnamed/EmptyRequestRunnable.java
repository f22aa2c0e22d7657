/*
 * Runnable that completes a request worker by passing it an empty string as its result.
 */
package unnamed;

final class EmptyRequestRunnable
  implements Runnable
{
  final HttpRequestWorker request;

  EmptyRequestRunnable(HttpRequestWorker request)
  {
    this.request = request;
  }

  public final void run() { this.request.handleResult(""); }
  
  
  
}
