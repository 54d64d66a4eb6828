package com.valronex;

/**
 * Data-binding variable ids, as the data-binding compiler numbers them (written by hand: the
 * compiler does not run here).
 */
public class BR {
    public static final int _all = 0;
    public static final int card = 1;
    public static final int presenter = 2;
}
