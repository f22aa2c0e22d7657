/*
 * Turns a playback-info JSON reply into the Resolution list of a VideoItem and later picks the URL
 * to play from it. parseResp merges "mtl" first, so its entries already exist when "mpl" adds mp4
 * URLs fetched through fetchMp4Url, and new entries are placed by the rank from mapResolutionType.
 * A cloud URL, when one exists, then becomes the type 96 entry. chooseResolutionUrl reads that
 * same list, resolving a zero resolutionType to a default and preferring the mp4 URL.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResolutionParser {
    // type 0 fills the m3u url, any other type resolves the mp4 url
    private static void fillResolutionList(ArrayList arrayList, JSONArray jsonArray, int type) {
        LogUtils.debug(ResolutionParser.class.getName(), "fillResolutionList");
        JSONObject tmpObj;
        // Each entry is matched to an existing Resolution by its "vd" value; a match only receives
        // this pass's URL, while id, platform and file are set only on newly created entries.
        for (int i = 0; i < jsonArray.length(); i++) {
            tmpObj = (JSONObject) jsonArray.opt(i);
            boolean exist = false;
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                Resolution tmp = (Resolution) it.next();
                if (tmpObj.optInt("vd") == tmp.type) {
                    if (type == 0) {
                        tmp.m3uUrl = tmpObj.optString("m3u");
                    } else {
                        tmp.m4uUrl = fetchMp4Url(tmpObj.optString("m4u"));
                    }
                    exist = true;
                    break;
                }
            }
            if (!exist) {
                Resolution r = new Resolution();
                r.type = tmpObj.optInt("vd");
                r.videoId = tmpObj.optString("vid");
                r.platform = tmpObj.optInt("plt");
                r.file = tmpObj.optString("fle");
                if (type == 0) {
                    r.m3uUrl = tmpObj.optString("m3u");
                } else {
                    r.m4uUrl = fetchMp4Url(tmpObj.optString("m4u"));
                }
                // keep the list ordered by rank; unsupported types are skipped
                if (mapResolutionType(r.type) != -1) {
                    // The new entry goes after every entry of lower or equal rank, so equal ranks
                    // keep arrival order. Example: list [96 (rank 0), 2 (rank 2)] and new type 1
                    // (rank 1): 1 >= 0 moves to index 1, 1 >= 2 fails, so it is inserted at index
                    // 1, giving [96, 1, 2].
                    int index = 0;
                    while (index < arrayList.size()
                            && mapResolutionType(r.type) >= mapResolutionType(((Resolution) arrayList
                            .get(index)).type)) {
                        index++;
                    }
                    arrayList.add(index, r);
                }
            }
        }
    }

    /**
     * Downloads the address and returns the "l" field of its "data" object when the reply's code
     * is "A00000". It returns null when the download gives null, no braces are found, the code
     * differs or the JSON does not parse.
     */
    private static String fetchMp4Url(String url) {
        LogUtils.debug(ResolutionParser.class.getName(), "fetchMp4Url " + url);
        String ret = null;
        url = HttpUtils.fetchUrlContent(url);
        if (url != null) {
            // strip anything around the outermost JSON object
            int start = url.indexOf("{");
            int end = url.lastIndexOf("}");
            if (start < 0 || end < start) {
                return null;
            }
            // Example: a reply of cb({...}); is cut to the text from the first { through the last
            // }, so a wrapping call does not stop the parse.
            url = url.substring(start, end + 1);
            try {
                JSONObject jsonObj = new JSONObject(url);
                if (jsonObj.has("code") && "A00000".equals(jsonObj.getString("code"))) {
                    ret = jsonObj.optJSONObject("data").optString("l");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    // sort rank of a resolution type, -1 for unsupported types
    private static int mapResolutionType(int type) {
        // Ranks order the list as 96, then 1, then 2; -1 keeps a type out of the list in
        // fillResolutionList.
        switch (type) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 96:
                return 0;
            default:
                return -1;
        }
    }

    /**
     * Merges "mtl" (m3u URLs) and then "mpl" (mp4 URLs) into oldItem.resolutions in place. A
     * JSON error stops the merge and keeps whatever was already added.
     */
    public static void parseResp(String resp, VideoItem oldItem) {
        LogUtils.debug(ResolutionParser.class.getName(), "parseResp " + resp);
        try {
            JSONObject jsonObj = new JSONObject(resp);
            ArrayList arrayList = oldItem.resolutions;
            if (jsonObj.has("code") && "A00000".equals(jsonObj.optString("code"))) {
                if (jsonObj.has("data") && jsonObj.optJSONObject("data") != null) {
                    JSONObject tmpObj = jsonObj.optJSONObject("data");
                    if (tmpObj.has("mtl") && tmpObj.optJSONArray("mtl") != null) {
                        fillResolutionList(arrayList, tmpObj.optJSONArray("mtl"), 0);
                    }
                    if (tmpObj.has("mpl") && tmpObj.optJSONArray("mpl") != null) {
                        fillResolutionList(arrayList, tmpObj.getJSONArray("mpl"), 1);
                    }
                }
            }
            if (arrayList.size() == 0) {
                return;
            }
            // A cloud URL overwrites the type 96 entry or is appended as a new one; m3uUrl is
            // cleared so chooseResolutionUrl, which prefers m4uUrl, plays the cloud URL.
            String url = CloudUrlResolver.getCloudTransferredUrl(oldItem);
            if (url != null) {
                Iterator it = arrayList.iterator();
                boolean exist = false;
                Resolution r;
                while (it.hasNext()) {
                    r = (Resolution) it.next();
                    if (96 == r.type) {
                        exist = true;
                        r.m3uUrl = null;
                        r.m4uUrl = url;
                        break;
                    }
                }
                if (!exist) {
                    r = new Resolution();
                    r.type = 96;
                    r.m3uUrl = null;
                    r.m4uUrl = url;
                    arrayList.add(r);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when item has no resolutions. A resolutionType of 0 counts as unset: it becomes
     * 96 on a low-end device and 2 otherwise, and is written back to item. If no entry has that
     * type, the first entry is used and its type is copied to both item and album.videoItem, so
     * both agree.
     */
    public static String chooseResolutionUrl(VideoItem item, AlbumInfo album) {
        String selectedUrl = null;
        if (!item.resolutions.isEmpty()) {
            int type = item.resolutionType;
            if (type == 0) {
                if (ScreenUtils.isLowEndDevice()) {
                    type = 96;
                    LogUtils.info("Scheduler", "Low end device");
                } else {
                    type = 2;
                }
                item.resolutionType = type;
            }
            LogUtils.info("Scheduler", "Current Resolution type: " + type);
            ArrayList resolutionList = item.resolutions;
            Resolution r = null;
            boolean exist = false;
            for (int index = 0; index < resolutionList.size(); index++) {
                r = (Resolution) resolutionList.get(index);
                if (r.type == type) {
                    exist = true;
                    break;
                }
            }
            if (!exist) {
                LogUtils.info("Scheduler", "current resolution Type not existed");
                r = (Resolution) resolutionList.get(0);
                item.resolutionType = r.type;
                album.videoItem.resolutionType = r.type;
            }
            // When both URLs are null, selectedUrl keeps its earlier value, and that value is what
            // gets returned.
            if (r.m4uUrl != null) {
                item.selectedUrl = r.m4uUrl;
            } else if (r.m3uUrl != null) {
                item.selectedUrl = r.m3uUrl;
            } else {
                LogUtils.info("Scheduler", "Invalid resolution info found");
            }
            return item.selectedUrl;
        }
        return selectedUrl;
    }
}
