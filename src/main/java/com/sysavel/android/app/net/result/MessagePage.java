/*
 * A Page that also carries an unread count, which only the constructor sets.
 */
package com.sysavel.android.app.net.result;

public class MessagePage<T> extends Page<T> {
	private int unread;

	public MessagePage(int unread) {
		this.unread = unread;
	}

	public int getUnread() {
		return unread;
	}
}
