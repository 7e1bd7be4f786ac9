/*
 * Builds implicit Intents for opening the dialler with a number and for viewing a web address.
 */
package com.sysavel.android.util;

import android.content.Intent;
import android.net.Uri;

public class Intents {

    /**
     * 生产拨打电话activity
     */
    public static Intent getDialIntent(String tel) {
        // ACTION_DIAL only fills in the dialler and needs no call permission; the number is
        // inserted without escaping.
        return new Intent(Intent.ACTION_DIAL, Uri.parse(String.format("tel:%s", tel)));
    }

    /**
     * 获取浏览器intent
     */
    public static Intent getWebIntent(String url) {
        if (url.startsWith("http")) {
            return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        } else {
            return new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("http://%s", url)));
        }
    }


}
