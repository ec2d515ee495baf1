/*
 * Sorts a copy of a list by a property read through its public getter by reflection, leaving the
 * input list untouched.
 */
package io.dcloud.chengmei.util;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 按 bean 的某个字段排序（通过字段的 getter 取值）
 */
public class SortListUtil {
    /**
     * 返回排好序的新列表；field 为字段名（如 live_lat，取 getLive_lat()），sort 为 "desc" 时降序，否则升序
     */
    public static <T> List<T> sort(List<T> list, final String field, final String sort) {
        List<T> result = new ArrayList<>(list);
        // Only the first letter is upper-cased, so live_lat becomes getLive_lat; an empty field
        // name throws.
        final String getter = "get" + field.substring(0, 1).toUpperCase() + field.substring(1);
        Collections.sort(result, (a, b) -> {
            int ret = compare(value(a, getter), value(b, getter));
            // Negating reverses the order, so with desc the nulls end up last.
            return "desc".equalsIgnoreCase(sort) ? -ret : ret;
        });
        return result;
    }

    @SuppressWarnings("unchecked")
    private static int compare(Object a, Object b) {
        if (a == null || b == null) {
            // In ascending order a null sorts before any value.
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        // Values must be mutually Comparable, e.g. Integer with Integer; otherwise a
        // ClassCastException escapes the sort.
        return ((Comparable<Object>) a).compareTo(b);
    }

    private static Object value(Object bean, String getter) {
        try {
            Method method = bean.getClass().getMethod(getter);
            return method.invoke(bean);
        } catch (Exception e) {
            // A getter that is missing, not public or that throws becomes an
            // IllegalArgumentException carrying the getter name.
            throw new IllegalArgumentException(getter, e);
        }
    }
}
