// Stands in for the update library's attached-app advert (com.baidu.vslib.update).
package com.baidu.vslib.update;

/** An app offered with the update: downloaded beside it when the user takes the update. */
public class Advert {
    final String packageName;
    final String appName;
    final String url;
    final String description;

    public Advert(String packageName, String appName, String url, String description) {
        this.packageName = packageName;
        this.appName = appName;
        this.url = url;
        this.description = description;
    }
}
