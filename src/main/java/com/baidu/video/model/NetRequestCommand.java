package com.baidu.video.model;

/** What a list request asks for: the first page, a refresh, or the next page (of one kind). */
public enum NetRequestCommand {
    LOAD, REFRESH, LOADMORE, LOADMORE_POLYMERIC
}
