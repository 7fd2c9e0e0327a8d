// Stand-in for libGDX's Array (unnamed in the project): b is the size, b(x) contains, d() clears.
package com.badlogic.gdx.utils;

import java.util.ArrayList;
import java.util.Iterator;

public class Array<T> implements Iterable<T> {
    public int b;
    private final ArrayList<T> items = new ArrayList<>();

    public void add(T item) { items.add(item); b = items.size(); }

    public void insert(int index, T item) { items.add(index, item); b = items.size(); }

    public T get(int index) { return items.get(index); }

    public int indexOf(Object item) {
        for (int i = 0; i < items.size(); i++) if (items.get(i) == item) return i;
        return -1;
    }

    public T removeIndex(int index) { T item = items.remove(index); b = items.size(); return item; }

    public boolean remove(Object item) {
        int index = indexOf(item);
        if (index >= 0) removeIndex(index);
        return index >= 0;
    }

    public boolean b(Object item) { return indexOf(item) >= 0; }

    public void d() { items.clear(); b = 0; }

    /** A copy, safe to walk while the array changes. */
    public ArrayList<T> snapshot() { return new ArrayList<>(items); }

    @Override
    public Iterator<T> iterator() { return items.iterator(); }
}
