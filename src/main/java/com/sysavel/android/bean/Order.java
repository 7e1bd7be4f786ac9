package com.sysavel.android.bean;

/**
 * The order made for a match entry.
 */
public class Order {
}
