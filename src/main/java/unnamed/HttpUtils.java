/*
 * Network helpers built on two stacks. A shared Apache HttpClient, configured once in the static
 * initializer, serves fire-and-forget GET requests run on ExecutorHolder's executor.
 * HttpURLConnection serves blocking calls that download a page as UTF-8 text or check whether a
 * URL serves video/mp4. The blocking helpers catch every exception, print it, and return null or
 * false, so callers see a network failure the same way as a non-200 response.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Random;
import java.util.UUID;

import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.params.CookiePolicy;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public class HttpUtils {
    /**
     * Built once, when the class loads, by the static block below.
     */
    static HttpClient httpClient;
	static {
        HttpParams params = new BasicHttpParams();
        HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
        HttpClientParams.setCookiePolicy(params,
        		CookiePolicy.BROWSER_COMPATIBILITY);
        
        // With Expect: 100-continue, a request that has a body waits for the server's go-ahead
        // before sending it.
        HttpProtocolParams.setUseExpectContinue(params, true);

        // Allows up to 256 pooled connections in total. The 5 s connect timeout and 10 s read
        // timeout apply to every request through this client.
        ConnManagerParams.setMaxTotalConnections(params, 256);

        HttpConnectionParams.setConnectionTimeout(params, 5000);
        HttpConnectionParams.setSoTimeout(params, 10000);
         
        SchemeRegistry schemeRegistry = new SchemeRegistry();
        // Only plain http on port 80 is registered with this client.
        schemeRegistry.register(new Scheme("http", 
        		PlainSocketFactory.getSocketFactory(), 80));

        ClientConnectionManager ccm = new ThreadSafeClientConnManager(params, schemeRegistry);        
        httpClient = new DefaultHttpClient(ccm, params);
	}
    
	private static String readUrlContent(final String url) {
		HttpURLConnection connection = null;
		InputStream is = null;
		ByteArrayOutputStream baos = null;
		String content = null;
		try {
			final URL uploadUrl = new URL(url);
			connection = (HttpURLConnection) uploadUrl.openConnection();
			connection.setDoInput(true);
			connection.setConnectTimeout(5000);
			connection.setReadTimeout(10000);
			// setFollowRedirects is static, so it sets the default for every HttpURLConnection
			// created afterwards, not just this one.
			HttpURLConnection.setFollowRedirects(true);
			final int responseCode = connection.getResponseCode();
			// Any status other than 200, including other 2xx codes, falls through to return null.
			if (responseCode == HttpURLConnection.HTTP_OK) {
				is = connection.getInputStream();
				baos = new ByteArrayOutputStream();
				final byte[] buffer = new byte[1024];
				int readBytes = 0;
				while ((readBytes = is.read(buffer)) >= 0) {
					baos.write(buffer, 0, readBytes);
				}
				// The body is always decoded as UTF-8, whatever charset the response declares.
				content = new String(baos.toByteArray(), "UTF-8");
				// Returning from inside try still runs the finally block, which closes both
				// streams and disconnects.
				return content;
			}
		} catch (final Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (is != null) {
					is.close();
				}
				if (baos != null) {
					baos.close();
				}
				if (connection != null) {
					connection.disconnect();
				}
			} catch (final Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	public static String fetchUrlContent(String url) {
		return readUrlContent(url);		        
	}
	
	/**
	 * Queues the request on the shared executor and returns at once; the response and any failure
	 * are left to RequestRunnable.
	 */
	private static void executeAsync(final HttpUriRequest req) {
		ExecutorHolder.getInstance().getExecutor().execute(new RequestRunnable(req));
	}
	
	public static void sendPvToPartner(final VideoItem videoItem) {
		try{
			// Items of type 6 send nothing at all.
			if(videoItem.type != 6) {
				 LogUtils.debug(HttpUtils.class.getName(), "sendPVToPartner " + videoItem.url);
				 final String pvUrl = videoItem.url;
				 final HttpGet req = new HttpGet(pvUrl);
				 req.addHeader("Referer", "http://video.example/?from=app");
				 req.setHeader("User-Agent", "bdvideo_android_phone");
				 // The page-view GET carries a fixed Referer and User-Agent and is queued without
				 // waiting for it to finish.
				 executeAsync(req);
				
				 final String eid = videoItem.eid;
				 final int duration = videoItem.duration;
				 
				 // The second event request goes out only when the page-view URL's host matches
				 // exactly and eid is non-null; the item's duration is placed in the ra parameter.
				 if("www.iqiyi.com".equals(UrlUtils.getHost(pvUrl)) && eid != null) {
							// One random UUID, stripped to 32 hex characters, fills both the e and
							// u parameters.
							final String uuid = UUID.randomUUID().toString().trim().replaceAll("-", "");
							// Masking with 0xfffffff keeps the low 28 bits, so rn is never
							// negative and lies between 0 and 268435455.
							final int rn = new Random().nextInt() & 0xfffffff;
							final String iqiyiEventUrl = String.format("http://msg.iqiyi.com/bt?t=1&pf=2&p=%d"
									+ "&p1=231&s1=2&s2=11&s3=baidumbvd&e=%s&r=%s&u=%s&pu=%s&ra=%d&rn=%d",
									22, uuid, eid, uuid, "null", duration, rn);
							executeAsync(new HttpGet(iqiyiEventUrl));
					}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Makes a request with 5 s timeouts and checks only Content-Type. Because the comparison is
	 * exact, a value with parameters appended does not count as mp4, and any failure returns
	 * false.
	 */
	public static boolean isMp4Url(final String url) {
		HttpURLConnection connection = null;
		try {
			final URL uploadUrl = new URL(url);
			connection = (HttpURLConnection) uploadUrl.openConnection();
			connection.setDoInput(true);
			connection.setConnectTimeout(5000);
			connection.setReadTimeout(5000);
			HttpURLConnection.setFollowRedirects(true);
			final int responseCode = connection.getResponseCode();
			if (responseCode == HttpURLConnection.HTTP_OK) {
				final String contentType = connection.getContentType();
				LogUtils.info(HttpUtils.class.getName(), "Content Type " + contentType);
				if ("video/mp4".equals(contentType)) {
					return true;
				}
			}
		} catch (final Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (connection != null) {
					connection.disconnect();
				}
			} catch (final Exception e) {
				e.printStackTrace();
			}
		}
		return false;
	}
}
