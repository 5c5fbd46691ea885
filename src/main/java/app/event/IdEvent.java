/*
 * Carries no fields; receiving an instance is the whole message.
 */
package app.event;

/**
 * 昵称或绑定手机号改了（内容为新值），设置页重新显示。
 */
public class IdEvent {

    public IdEvent(String id) {
    }
}
