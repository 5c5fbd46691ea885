package event;

/**
 * 筛选条件变了，搜索页按新条件重新搜索。
 */
public class SearchFilterEvent {
}
