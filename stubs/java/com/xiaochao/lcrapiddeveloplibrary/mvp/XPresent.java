package com.xiaochao.lcrapiddeveloplibrary.mvp;

/**
 * Stand-in for com.xiaochao.lcrapiddeveloplibrary.mvp.XPresent: the presenter base. XActivity and
 * XFragment attach their screen in getP() and detach it when they are destroyed.
 */
public class XPresent<V> {
    private V v;

    public void attachV(V view) {
        v = view;
    }

    public void detachV() {
        v = null;
    }

    public V getV() {
        return v;
    }
}
