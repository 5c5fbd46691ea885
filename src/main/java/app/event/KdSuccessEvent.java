/*
 * Carries one boolean outcome, read back through isKDSuccess.
 */
package app.event;

/**
 * 店铺开单是否成功。
 */
public class KdSuccessEvent {

    private boolean kdSuccess;

    public KdSuccessEvent(boolean kdSuccess) {
        this.kdSuccess = kdSuccess;
    }

    public boolean isKDSuccess() {
        return kdSuccess;
    }
}
