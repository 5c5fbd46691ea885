package app.event;

/**
 * 绑定了新的支付宝或银行卡，账户列表重新加载。
 */
public class WalletChangedEvent {
}
