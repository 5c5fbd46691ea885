/* Stand-in for the share SDK (com.umeng.umsdk:share-core): the platforms the app shares to and
   signs in with. */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE
}
