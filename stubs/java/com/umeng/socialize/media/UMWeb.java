/* Stand-in for the share SDK (com.umeng.umsdk:share-core): a web link to share, with its title,
   description and thumbnail. No share is sent (see ShareAction), so nothing reads them back. */
package com.umeng.socialize.media;

public class UMWeb {

    public UMWeb(String url) {
    }

    public void setTitle(String title) {
    }

    public void setDescription(String description) {
    }

    public void setThumb(UMImage thumb) {
    }
}
