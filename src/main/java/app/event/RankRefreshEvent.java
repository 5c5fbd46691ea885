package app.event;

/**
 * 排行榜有变化，店铺页重新加载。
 */
public class RankRefreshEvent {
}
