/*
 * Looks up SharedPreferences.Editor.apply once by reflection when the class loads and caches it in
 * applyMethod. applyOrCommit invokes that method, falling back to commit() when the lookup failed
 * or the call threw an access or invocation error.
 */
package com.valvovo.calculators.utils;

import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class PrefsEditorUtils {
    public static Method applyMethod;

    public PrefsEditorUtils() {
    }

    // Uses apply() when available, otherwise falls back to commit()
    public static void applyOrCommit(SharedPreferences.Editor editor) {
        if (applyMethod != null) {
            try {
                applyMethod.invoke(editor);
                return;
            } catch (IllegalAccessException ignored) {
            } catch (InvocationTargetException ignored) {
            }
        }

        editor.commit();
    }

    static {
        Method apply;
        try {
            apply = SharedPreferences.Editor.class.getMethod("apply");
        } catch (NoSuchMethodException ignored) {
            apply = null;
        }

        applyMethod = apply;

    }
}
