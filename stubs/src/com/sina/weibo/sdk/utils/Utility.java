// Stand-in for the Weibo SDK, written for this project: helpers; generateGUID gives
// a random UUID string.
package com.sina.weibo.sdk.utils;

import java.util.UUID;

public final class Utility {

    private Utility() {
    }

    public static String generateGUID() {
        return UUID.randomUUID().toString();
    }
}
