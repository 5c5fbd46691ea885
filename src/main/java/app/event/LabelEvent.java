/*
 * label is a public field, so subscribers read it directly.
 */
package app.event;

/**
 * 绑定的手机号改了，label 为新手机号。
 */
public class LabelEvent {

    public String label;

    public LabelEvent(String label) {
        this.label = label;
    }
}
