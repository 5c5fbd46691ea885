/*
 * Carries no fields; receiving an instance is the whole message.
 */
package app.event;

/**
 * 钱包余额或提现有变化，钱包页重新加载。
 */
public class AliPayEvent {

    public AliPayEvent(String content) {
    }
}
