package event;

/**
 * 新增了爆款，爆款列表重新加载。
 */
public class ExplosionRefreshEvent {
}
