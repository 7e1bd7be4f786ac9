// Replacement backend written for this project (test use only): payment channels and charges.
package com.sysavel.android.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * The payment channels offered (Public/GetPayments) and the charge that the app hands to Ping++
 * (Pay/PayEntry, answered as the bare charge object). Charges are kept but never paid: billing
 * stays unpaid, and the Ping++ stand-in never completes one.
 */
final class PayApi {
    PayApi(Store store, Router router) {
        router.add("Public/GetPayments", c -> {
            JsonArray channels = new JsonArray();
            for (String code : new String[]{"alipay", "wx"}) {
                JsonObject channel = new JsonObject();
                channel.addProperty("code", code);
                channels.add(channel);
            }
            return Json.ok(channels);
        });
        router.add("Pay/PayEntry", c -> {
            JsonObject charge = new JsonObject();
            charge.addProperty("uid", Json.num(store.user(c.get("key")), "id"));
            charge.addProperty("object", "charge");
            charge.addProperty("channel", c.need("channel"));
            charge.addProperty("order_no", c.need("orderNo"));
            charge.addProperty("amount", Math.round(Float.parseFloat(c.need("money")) * 100));
            charge.addProperty("paid", false);
            return store.insert("charges", charge);
        });
    }
}
