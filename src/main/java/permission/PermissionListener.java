package permission;

import com.tbruyelle.rxpermissions2.Permission;

/**
 * 权限申请结果
 */
public interface PermissionListener {

    /**
     * 已授权
     */
    void granted(Permission permission);

    /**
     * 被拒绝，可再次说明后申请
     */
    void shouldShowRequestPermissionRationale(Permission permission);

    /**
     * 被拒绝且不再询问
     */
    void refused(Permission permission);
}
