/* Stand-in for banner 1.4.x (com.youth.banner:banner): tap on a banner page, with the position
   of its image in the list given to setImages. */
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
