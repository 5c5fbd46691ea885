/*
 * Adds a fragment to the view container with the given id in one transaction. commit schedules the
 * transaction rather than running it at once, so the fragment is not yet attached when the method
 * returns.
 */
package com.teldalio.kid.market.app.utils;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public class FragmentUtils {

    /**
     * 将 Fragment 添加到 Activity 的指定容器中
     * @param fragmentManager
     * @param fragment
     * @param id
     */
    public static void addFragmentToActivity(@NonNull FragmentManager fragmentManager,
                                             @NonNull Fragment fragment, int id) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(id, fragment);
        transaction.commit();
    }

}
