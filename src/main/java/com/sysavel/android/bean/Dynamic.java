package com.sysavel.android.bean;

/**
 * A post of a club.
 */
public class Dynamic {
}
