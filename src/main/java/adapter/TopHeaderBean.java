/*
 * Holds one text value, which its getter returns as stored.
 */
package adapter;

/**
 * Data of the one-line top header row of the brand index list.
 */
public class TopHeaderBean {

    private String txt;

    public String getTxt() {
        return txt;
    }
}
