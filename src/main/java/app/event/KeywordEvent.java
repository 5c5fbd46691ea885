/*
 * The keyword is stored as given, with no trimming and no null check.
 */
package app.event;

/**
 * 店铺商品的搜索关键字变了。
 */
public class KeywordEvent {

    private String keyWords;

    public KeywordEvent(String keyWords) {
        this.keyWords = keyWords;
    }

    public String getKeyWords() {
        return keyWords;
    }
}
