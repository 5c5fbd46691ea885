package app.event;

/**
 * 购物车内容变了，购物车页重新加载。
 */
public class CartChangedEvent {
}
