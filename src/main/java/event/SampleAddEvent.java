package event;

/**
 * 新增了样品，样品列表重新加载。
 */
public class SampleAddEvent {
}
