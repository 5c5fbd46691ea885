package app.event;

/**
 * 登录账号或账号信息变了（登录、退出、店铺状态变化），我的、店铺页重新加载。
 */
public class AccountEvent {
}
