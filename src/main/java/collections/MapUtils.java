package collections;

import base.KeyValue;

import java.util.Map;

public final class MapUtils {

    public static int capacity(int expected) {
        return (int) Math.ceil(expected / 0.75d);
    }

    public static void putAll(Map map, KeyValue[] entries) {
        for (KeyValue entry : entries) {
            map.put(entry.key, entry.value);
        }
    }
}
