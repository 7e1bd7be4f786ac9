/*
 * Result envelope whose payload is a List of T; it adds no members.
 */
package com.sysavel.android.app.net.result;

import java.util.List;

public class ListResult<T> extends Result<List<T>> {

}
