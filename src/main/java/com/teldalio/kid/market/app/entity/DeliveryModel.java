/*
 * A delivery option shown in a selectable list. The id and title are fixed, while checked and
 * needMsg are the two flags that can be changed.
 */
package com.teldalio.kid.market.app.entity;

/**
 * 配送方式。needMsg 为 true 时（“其他”）需要填写留言。
 */
public class DeliveryModel {

    private String id;
    private String title;
    private boolean checked;
    private boolean needMsg;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Nothing here clears the other options, so a single choice has to be enforced by whoever
     * flips these flags.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isNeedMsg() {
        return needMsg;
    }

    public void setNeedMsg(boolean needMsg) {
        this.needMsg = needMsg;
    }
}
