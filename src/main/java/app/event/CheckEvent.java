/*
 * Carries one int status value, read back through getIscheck.
 */
package app.event;

/**
 * 店铺审核状态（ischeck）有变化。
 */
public class CheckEvent {

    private int ischeck;

    public CheckEvent(int ischeck) {
        this.ischeck = ischeck;
    }

    public int getIscheck() {
        return ischeck;
    }
}
