/*
 * Id and name of one tag; Serializable lets it go through Java serialization.
 */
package com.sysavel.android.main.moments.bean;

import java.io.Serializable;

public class Tag implements Serializable {

    public String id;

    public String name;
}
