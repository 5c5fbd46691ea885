package app.event;

/**
 * 今日访客数据有变化，店铺页重新加载。
 */
public class UcrRefreshEvent {
}
