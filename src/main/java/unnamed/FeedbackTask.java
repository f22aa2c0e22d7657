/*
 * Sends one user feedback as a form POST to UrlConstants.FEEDBACK_URL. The form holds the content,
 * contact, version, device, OS and device id from FeedbackParams, plus the app channel, encoded as
 * UTF-8. parse then checks the reply's integer "value".
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;

/** Posts a feedback to the server; a reply other than value 0 counts as a failure. */
public class FeedbackTask extends BaseRequest {
    private final FeedbackParams params;

    public FeedbackTask(ResultCallback callback, FeedbackParams params) {
        super(reportTo(callback));
        this.params = params;
    }

    @Override
    public HttpUriRequest createRequest() throws Exception {
        List pairs = new ArrayList();
        pairs.add(new BasicNameValuePair("content", params.content));
        pairs.add(new BasicNameValuePair("contact", params.contact));
        pairs.add(new BasicNameValuePair("appversion", params.version));
        pairs.add(new BasicNameValuePair("machine", params.device));
        pairs.add(new BasicNameValuePair("osversion", params.system));
        pairs.add(new BasicNameValuePair("device_id", params.deviceId));
        pairs.add(new BasicNameValuePair("channel", AppInfo.channel));
        HttpPost post = new HttpPost(UrlConstants.FEEDBACK_URL);
        post.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
        return post;
    }

    @Override
    protected void parse(String body) throws Exception {
        // For example, {"value":0} returns normally, while {"value":3} throws with the message
        // "feedback refused: 3".
        int value = json(body).getInt("value");
        if (value != 0) {
            throw new IllegalStateException("feedback refused: " + value);
        }
    }
}
