/*
 * Static helpers for moving between activities and for keeping a shared stack of registered
 * activities. The start methods build an explicit intent, copy String, Boolean, Integer, Float and
 * Double extras into it, and then finish the caller, keep it, or start for a result. Activities
 * join the stack through addActivity, which creates the stack on first use, and leave it through
 * removeActivity or the finish methods. finishAllBaseActivity and AppExit empty the stack, and
 * AppExit then ends the process.
 */
package com.renvofen.vip.utils;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Stack;

public class ActivityManager {
    /**
     * Holds activities in the order they were added; null until the first addActivity call.
     */
    private static Stack<AppCompatActivity> BaseActivityStack;

    public static void startActivity(Activity activity, Class<? extends Activity> cls) {
        Intent intent = new Intent(activity, cls);
        activity.startActivity(intent);
        // The caller is finished right after the new screen starts, so back does not return to it.
        activity.finish();
    }

    public static void startActivityNoFinish(Activity activity, Class<? extends Activity> cls) {
        Intent intent = new Intent(activity, cls);
        activity.startActivity(intent);

    }

    /**
     * Like the method above but with extras; the caller stays open.
     */
    public static void startActivityNoFinish(Activity activity, Class<? extends Activity> cls, HashMap<String, ? extends Object> extras) {
        Intent intent = new Intent(activity, cls);

        // Each value is tested against five types; a null value or a value of any other type is
        // skipped without error.
        for (Map.Entry<String, ? extends Object> entry : extras.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();

            if (value instanceof String) {
                intent.putExtra(key, (String) value);
            }
            if (value instanceof Boolean) {
                intent.putExtra(key, (boolean) value);
            }
            // Long is not among the copied types, so a Long extra is dropped.
            if (value instanceof Integer) {
                intent.putExtra(key, (int) value);
            }
            if (value instanceof Float) {
                intent.putExtra(key, (float) value);
            }
            if (value instanceof Double) {
                intent.putExtra(key, (double) value);
            }

        }

        activity.startActivity(intent);
    }

    /**
     * Copies extras the same way as startActivityNoFinish, then finishes the caller.
     */
    public static void startActivity(Activity activity, Class<? extends Activity> cls, HashMap<String, ? extends Object> extras) {
        Intent intent = new Intent(activity, cls);

        for (Map.Entry<String, ? extends Object> entry : extras.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();

            if (value instanceof String) {
                intent.putExtra(key, (String) value);
            }
            if (value instanceof Boolean) {
                intent.putExtra(key, (boolean) value);
            }
            if (value instanceof Integer) {
                intent.putExtra(key, (int) value);
            }
            if (value instanceof Float) {
                intent.putExtra(key, (float) value);
            }
            if (value instanceof Double) {
                intent.putExtra(key, (double) value);
            }

        }

        activity.startActivity(intent);
        activity.finish();
    }

    public static void startActivityForResult(Activity activity, Class<? extends Activity> cls, HashMap<String, ? extends Object> extras, int id) {
        HashMap<String, ? extends Object> map;
        // A null map is treated as empty, so the intent carries no extras.
        if (extras == null) {
            map = new HashMap<>();
        } else {
            map = extras;
        }
        Intent intent = new Intent(activity, cls);

        for (Map.Entry<String, ? extends Object> entry : map.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();

            if (value instanceof String) {
                intent.putExtra(key, (String) value);
            }
            if (value instanceof Boolean) {
                intent.putExtra(key, (boolean) value);
            }
            if (value instanceof Integer) {
                intent.putExtra(key, (int) value);
            }
            if (value instanceof Float) {
                intent.putExtra(key, (float) value);
            }
            if (value instanceof Double) {
                intent.putExtra(key, (double) value);
            }

        }

        // The id comes back as the request code in the caller's onActivityResult.
        activity.startActivityForResult(intent, id);
    }

    /**
     * 结束activity
     *
     * @param activity
     */

    public static void finishActivity(Activity activity) {
        // Takes the argument off the stack and finishes it. Nothing happens while the stack is null
        // or empty.
        if (BaseActivityStack != null && BaseActivityStack.size() != 0) {
            BaseActivityStack.remove(activity);
            activity.finish();
        }
    }

    /**
     * @param cls: 将要结束的activity类名
     */
    public static void finishActivity(Class<?> cls) {
        AppCompatActivity appCompatActivity = null;
        // Walks from the oldest entry and finishes only the first one whose class name equals the
        // given one exactly; a subclass does not match.
        for (AppCompatActivity activity : BaseActivityStack) {
            if (activity.getClass().getName().equals(cls.getName())) {
                appCompatActivity = activity;
                break;
            }
        }
        if (appCompatActivity != null) {
            finishActivity(appCompatActivity);

        }
    }

    public static void addActivity(AppCompatActivity activity) {
        if (BaseActivityStack == null)
            BaseActivityStack = new Stack<>();
        // The same activity added twice appears twice.
        BaseActivityStack.add(activity);
    }

    public static void removeActivity(AppCompatActivity activity) {
        // Removes only the first matching entry.
        if (BaseActivityStack != null)
            BaseActivityStack.remove(activity);
    }

    /**
     * 结束所有的Activity
     */
    public static void finishAllBaseActivity() {
        // iterator.remove drops each entry while looping without a
        // ConcurrentModificationException. Before any addActivity call there is nothing to finish.
        if (BaseActivityStack == null)
            return;
        for (Iterator<AppCompatActivity> iterator = BaseActivityStack.iterator(); iterator.hasNext(); ) {
            AppCompatActivity activity = iterator.next();
            activity.finish();
            iterator.remove();
        }
    }

    /**
     * 退出系统
     */

    public static void AppExit() {
        try {
            finishAllBaseActivity();
            // Exit status 0 ends the whole process after every registered screen has been
            // finished.
            System.exit(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
