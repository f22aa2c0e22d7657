/*
 * Resolves a playable video URL for a VideoItem through two chained HTTP lookups, each answered
 * with JSON. The cloud path requests a transfer URL built from the item and reads its "surl". It
 * then queries a check URL built from that value. The other path runs only when the
 * PlayerController obtained from ConfigProvider reports isPaused(). It reads an "md5" from a query
 * on the item's url and passes both values to a transfer URL. In both paths the final response
 * yields "video_url" only when its "errorno" is 200; any empty response, missing field or parse
 * failure ends in null.
 */
package unnamed;

import com.baidu.video.VideoApplication;

import org.json.JSONException;
import org.json.JSONObject;

public class CloudUrlResolver
{
	public static String getCloudTransferredUrl(final VideoItem mVideoItem)
	{
		LogUtils.d(CloudUrlResolver.class.getName(), "getCloudTransferredUrl ");
		try
		{
			// Any exception here, including a malformed JSON body, is caught below and the method
			// returns null.
			String response = HttpUtils.fetchUrlContent(UrlConstants.buildCloudTransferUrl(mVideoItem));
			if (!StringUtils.isEmpty(response))
			{
				JSONObject jObj = new JSONObject(response);
				// optString returns "" for an absent key, so the isEmpty check below covers both a
				// missing and an empty surl.
				String surl = jObj.optString("surl");
				if (!StringUtils.isEmpty(surl))
				{
					response = checkCloudTransferredSuccess(UrlConstants.buildTransferCheckUrl(surl));
					return response;
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}

	private static String checkCloudTransferredSuccess(final String suri)
	{
		LogUtils.d(CloudUrlResolver.class.getName(), "checkCloudTransferredSuccess " + suri);
		String response = HttpUtils.fetchUrlContent(suri);
		if (!StringUtils.isEmpty(response))
		{
			try
			{
				JSONObject jObj = new JSONObject(response);
				int errorNo = jObj.optInt("errorno");
				// optInt yields 0 for a missing or non-numeric errorno, so such responses fall
				// through to null.
				if (errorNo == 200)
				{
					String videoUrl = jObj.optString("video_url");
					return videoUrl;
				}
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
		return null;
	}

	public static String getYingyinCloudTransferredUrl(final VideoItem mVideoItem)
	{
		LogUtils.d(CloudUrlResolver.class.getName(), "syncGetYingyinCloudTransferredUrl");
		PlayerController config = (PlayerController) ConfigProvider.getInstance(VideoApplication.getInstance());
		if (config.isPaused())
		{
			String suri = UrlConstants.buildYingyinQueryUrl(mVideoItem.url);
			String response = HttpUtils.fetchUrlContent(suri);
			try
			{
			    if (!StringUtils.isEmpty(response))
			    {
		            LogUtils.log(CloudUrlResolver.class.getName(), "rsp:" + response);
		            JSONObject jObj = new JSONObject(response);
		            String md5 = jObj.optString("md5");
		            if (!StringUtils.isEmpty(md5))
		            {
		                response = parseYingyinResponse(mVideoItem.url, md5);
		                return response;
		            }
			    }   
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		return null;
	}

	private static String parseYingyinResponse(final String ysh, final String urlMd5)
	{
		String suri = UrlConstants.buildYingyinTransferUrl(ysh, urlMd5);
		String response = HttpUtils.fetchUrlContent(suri);
		if (!StringUtils.isEmpty(response))
		{
			try
			{
				JSONObject jObj = new JSONObject(response);
				int errorNo = jObj.optInt("errorno");
				if (errorNo == 200)
				{
					response = jObj.optString("video_url");
					return response;
				}
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
		return null;
	}

}
