/*
 * Integer ids for data-binding properties, matched by name in DataBinderMapperImpl's lookup.
 */
package io.dcloud.chengmei;

/**
 * Data Binding mappings
 */
public class BR {
    public static final int _all = 0;
    public static final int msg = 1;
    public static final int title = 2;
}
