/*
 * content is a public, mutable field, set after construction.
 */
package app.event;

/**
 * 头像改了，content 为新头像地址。
 */
public class ContentEvent {

    public String content;
}
