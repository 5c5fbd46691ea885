/*
 * A plain carrier of a prompt request; both fields are public and set directly.
 */
package message;

/**
 * 请页面弹出提示；type 为 2 时显示 message。
 */
public class ToastEvent {

    public int type;
    public String message;
}
