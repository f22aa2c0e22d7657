package com.baidu.video.util;

import java.io.Serializable;

/** A pair of values; kept in intent extras, so serializable. */
public class Turple<A, B> implements Serializable {

    private static final long serialVersionUID = 1L;

    private final A first;
    private final B second;

    public Turple(A first, B second) {
        this.first = first;
        this.second = second;
    }

    public A getFirst() {
        return first;
    }

    public B getSecond() {
        return second;
    }
}
