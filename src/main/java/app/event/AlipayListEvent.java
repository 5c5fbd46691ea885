/*
 * Carries the chosen account model, by reference, to every subscriber of this event.
 */
package app.event;

import com.teldalio.kid.market.app.entity.AlipayListModel;

/**
 * 在账户列表里选中了提现账户。
 */
public class AlipayListEvent {

    private AlipayListModel alipayListModel;

    public AlipayListEvent(AlipayListModel alipayListModel) {
        this.alipayListModel = alipayListModel;
    }

    public AlipayListModel getAlipayListModel() {
        return alipayListModel;
    }
}
