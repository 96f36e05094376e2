package com.valbetor.android.adf.socket.packages.bodyLinked;

import java.nio.ByteBuffer;

/**
 * One piece of a package body: it declares its own length and writes exactly that many bytes in
 * link() (or in writeTo(): link() hands over to it). Pieces chain with setNext(); writing
 * goes on to the next piece while a piece returns true.
 */
public abstract class AbsBodyLinked {
    private final int ownLength;
    private AbsBodyLinked next;

    public AbsBodyLinked(int ownLength) {
        this.ownLength = ownLength;
    }

    public AbsBodyLinked getNext() {
        return next;
    }

    public AbsBodyLinked setNext(AbsBodyLinked next) {
        this.next = next;
        return next;
    }

    public int getOwnLength() {
        return ownLength;
    }

    /** This piece's length plus the lengths of the pieces chained after it. */
    public int getTotalLength() {
        int total = 0;
        for (AbsBodyLinked p = this; p != null; p = p.next) {
            total += p.ownLength;
        }
        return total;
    }

    /** Writes this piece; returns whether the next piece is to be written too. */
    public boolean link(ByteBuffer byteBuffer) throws Exception {
        return writeTo(byteBuffer);
    }

    /** Writes this piece; returns whether the next piece is to be written too. */
    public boolean writeTo(ByteBuffer byteBuffer) throws Exception {
        return false;
    }
}
