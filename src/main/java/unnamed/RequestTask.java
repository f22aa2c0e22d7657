/*
 * AsyncTask that runs an HTTP request off the main thread and delivers its string result to the
 * worker.
 */
package unnamed;

import android.os.AsyncTask;

import org.apache.http.client.methods.HttpUriRequest;

final class RequestTask extends AsyncTask
{
  final HttpRequestWorker request;
  
  private RequestTask(HttpRequestWorker request)
  {
    this.request = request;
  }

  /**
   * The byte argument is ignored; it only selects this package-visible constructor.
   */
  RequestTask(HttpRequestWorker request, byte marker)
  {
    this(request);
  }

  protected final void onPreExecute()
  {
  }

  protected final Object doInBackground(Object[] params)
  {
    return HttpRequestWorker.performRequest((HttpUriRequest)params[0]);
  }

  protected final void onProgressUpdate(Object[] Values) { }

  /**
   * onPostExecute runs on the main thread.
   */
  protected final void onPostExecute(Object result)
  {
    this.request.handleResult((String)result);
  }
}
