/*
 * count is a public field, so subscribers read it directly.
 */
package app.event;

/**
 * 让首页切换到第 count 个标签（0 首页，1 购物车，2 店铺，3 我的）。
 */
public class CountEvent {

    public int count;

    public CountEvent(int count) {
        this.count = count;
    }
}
