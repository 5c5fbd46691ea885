/* Stand-in for the RxPermissions copy inside PictureSelector 2.x (com.luck.picture.lib.permissions.RxPermissions):
 * asks Android for the permissions and emits true when all are granted. */
package com.luck.picture.lib.permissions;

import android.app.Activity;

import com.tbruyelle.rxpermissions2.Permission;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

public class RxPermissions {

    private final com.tbruyelle.rxpermissions2.RxPermissions permissions;

    public RxPermissions(Activity activity) {
        this.permissions = new com.tbruyelle.rxpermissions2.RxPermissions(activity);
    }

    public Observable<Boolean> request(String... names) {
        return permissions.requestEachCombined(names).map(new Function<Permission, Boolean>() {
            @Override
            public Boolean apply(Permission permission) {
                return permission.granted;
            }
        });
    }
}
