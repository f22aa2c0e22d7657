/*
 * HTTP callback for a PlayController load. On success it sends message 15 and then message 4
 * carrying the url to the owner's handler, in that order. On an exception it sends message 16 if a
 * handler exists and always reports error 100 through sendError. Cancel does nothing.
 */
package unnamed;

import com.baidu.net.HttpCallBack;

import org.apache.http.HttpResponse;

final class StreamLoadCallback implements HttpCallBack
{
    @Override
	public final void onSuccess(BaseHttpTask task, HttpResponse httpResponse)
    {
		if(this.owner.handler!=null)
		{
			this.owner.handler.sendEmptyMessage(15);
			this.owner.handler.sendMessage(this.owner.handler.obtainMessage(4,this.url));
		}
	}

    @Override
	public final void onException(BaseHttpTask baseHttpTask, EXCEPTION_TYPE exceptionType, Exception exc)
    {
		if(this.owner.handler!=null)
		{
		    this.owner.handler.sendEmptyMessage(16);
		}
		this.owner.sendError(100);	
	}

    @Override
	public final void onCancel()
    {
	}
    
    StreamLoadCallback(final PlayController owner,final String url)
    {
        this.owner=owner;
        this.url = url;
    }

    final PlayController owner;
    private final String url;
}
