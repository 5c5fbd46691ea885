package app.event;

/**
 * 订单状态变了（取消、删除、确认收货等），订单列表和详情重新加载。
 */
public class OrderStateEvent {
}
