package org.kde.qt;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * Map whose values are held weakly, so that a wrapper that nothing else uses can be collected.
 * A collected value reads as absent.
 */
public class WeakValueMap
{
    private HashMap<Object, WeakReference<Object>> map = new HashMap<Object, WeakReference<Object>>();

    public void put(Object key, Object value)
    {
        map.put(key, new WeakReference<Object>(value));
    }

    public Object get(Object key)
    {
        WeakReference<Object> ref = map.get(key);
        return ref == null ? null : ref.get();
    }

    public void remove(Object key)
    {
        map.remove(key);
    }
}
