package com.valronex.rank.model;

/**
 * The user's own place in the step ranking; errcode below 99 means it was found.
 */
public class Myrank {
    private int errcode;
    private int rank;
    private int step;
    private int thumb;

    public int getErrcode() {
        return errcode;
    }

    public int getRank() {
        return rank;
    }

    public int getStep() {
        return step;
    }

    public int getThumb() {
        return thumb;
    }
}
