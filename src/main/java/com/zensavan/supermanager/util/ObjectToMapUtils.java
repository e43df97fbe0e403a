/*
 * Puts each instance field declared on the object's own class, not its superclasses, into a map
 * keyed by field name.
 */
package com.zensavan.supermanager.util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * 把对象的实例字段按字段名放进Map，值是原对象本身(不复制)
 */
public class ObjectToMapUtils {

    public static Map<String, Object> objectToMap(Object obj) {
        Map<String, Object> map = new HashMap<>();
        for (Field field : obj.getClass().getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                continue;
            }
            field.setAccessible(true);
            try {
                map.put(field.getName(), field.get(obj));
            } catch (IllegalAccessException e) {
                // A field that cannot be read is printed and left out, and the map is still
                // returned.
                e.printStackTrace();
            }
        }
        return map;
    }
}
