package com.baidu.video.sniffer;

import com.baidu.video.util.Turple;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * What a sniff found on one page: the page's URL, its title and the videos on it, each a pair of a
 * name ("" when the page gives none) and its link. It travels in intent extras, so it is
 * serializable. A new one, found nothing, has an empty list.
 */
public class SmallSiteUrl implements Serializable {

    private static final long serialVersionUID = 1L;

    private String url = "";
    private String title = "";
    private List<Turple<String, String>> urlList = new ArrayList<Turple<String, String>>();

    public SmallSiteUrl() {
    }

    /** The page that was sniffed. */
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /** The same page, as the browser opened it. */
    public String getPageUrl() {
        return url;
    }

    public void setPageUrl(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<Turple<String, String>> getUrlList() {
        return urlList;
    }

    public void setUrlList(List<Turple<String, String>> urlList) {
        this.urlList = urlList;
    }

    /** The videos found; the same list as getUrlList. */
    public List<Turple<String, String>> getVideoList() {
        return urlList;
    }

    /** The videos found; the same list as getUrlList. */
    public List<Turple<String, String>> getItems() {
        return urlList;
    }

    /** The page's one video, which plays at once; "" when it has none or a list to choose from. */
    public String getVideoUrl() {
        return urlList.size() == 1 ? urlList.get(0).getSecond() : "";
    }
}
