/*
 * Keeps two parallel static lists, where the activity at index i of one always belongs to the tag
 * at index i of the other. Every add and remove touches both lists at the same index. Both
 * mutators are synchronized on the class, so concurrent calls cannot misalign them.
 */
package com.teldalio.kid.market.app.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录打开的页面，用于一次关闭多个页面。每个页面在 initData 里用自己的名字登记。
 */
public class ActivityCollector {

    private static final String MAIN_ACTIVITY = "MainActivity";

    private static final List<Activity> activities = new ArrayList<>();
    private static final List<String> tags = new ArrayList<>();

    /**
     * Before adding, entries that are already finishing are pruned. The walk goes backwards so a
     * removal does not shift indices still to be visited. Duplicates are not checked, so adding
     * the same activity twice stores it twice.
     */
    public static synchronized void addActivity(Activity activity, String tag) {
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (activities.get(i).isFinishing()) {
                activities.remove(i);
                tags.remove(i);
            }
        }
        activities.add(activity);
        tags.add(tag);
    }

    /**
     * 关闭登记过的页面，首页 MainActivity 除外。
     */
    public static void removeAllActivity() {
        removeAllActivity(false);
    }

    /**
     * @param withMain true 时连首页 MainActivity 一起关闭
     */
    public static synchronized void removeAllActivity(boolean withMain) {
        // Walks from the newest entry down, so pages close newest first. When withMain is false,
        // entries tagged exactly "MainActivity" stay in both lists.
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (!withMain && MAIN_ACTIVITY.equals(tags.get(i))) {
                continue;
            }
            Activity activity = activities.remove(i);
            tags.remove(i);
            // An entry that is already finishing is removed without a second finish() call.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
