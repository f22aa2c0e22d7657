package com.baidu.video.push;

import java.io.Serializable;

/**
 * A push message as the push channel delivers it (JSON read with Gson); it travels to VideoActivity
 * as a Serializable extra. Its type ("genuine", "yingyin", "update" or "short") picks the action
 * that opening it takes.
 */
public class PushMessage implements Serializable {

    private static final long serialVersionUID = 1L;

    private String type;

    private Body body;

    public String getType() {
        return type;
    }

    public Body getBody() {
        return body;
    }

    /** What the message points at: a video (id and type), a page or a clip, with its title and image. */
    public static class Body implements Serializable {

        private static final long serialVersionUID = 1L;

        private String videoId;
        private int videoType;
        private String url;
        private String title;
        private String imageUrl;

        public String getVideoId() {
            return videoId;
        }

        public int getVideoType() {
            return videoType;
        }

        public String getUrl() {
            return url;
        }

        public String getTitle() {
            return title;
        }

        public String getImageUrl() {
            return imageUrl;
        }
    }
}
