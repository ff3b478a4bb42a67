/*
 * Mutable holder for three share totals, filled through setters.
 */
package com.evsatix.player.bean;

/**
 * Share totals for the main share screen: sum of transfers, number of files and their size in
 * bytes.
 */
public class ReceivedSumBean {
    private int sum;
    private int num;
    /**
     * size is a long, so byte totals above 2 GiB, which would overflow an int, still fit; the two
     * counts stay ints.
     */
    private long size;

    public int getSum() {
        return sum;
    }

    public void setSum(int sum) {
        this.sum = sum;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
