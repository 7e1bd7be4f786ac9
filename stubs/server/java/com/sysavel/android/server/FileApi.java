// Replacement backend written for this project (test use only): file uploads.
package com.sysavel.android.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Multipart uploads (field "filedata", or "filedata[i]" for several) signed with the key. The
 * answers carry no Result envelope: {success, source, thumbs, message}, or for UserTieba/uploads
 * source as a list. Stored files are served back from the returned path by {@link Router}.
 */
final class FileApi {
    private final Store store;

    FileApi(Store store, Router router) {
        this.store = store;
        for (String path : new String[]{"User/upload", "UserCompetition/upload", "UserGroup/upload",
                "UserGroupActivity/uploadSport"})
            router.add(path, c -> upload(c, false));
        router.add("UserTieba/uploads", c -> upload(c, true));
    }

    private JsonElement upload(Router.Call c, boolean many) {
        JsonObject r = new JsonObject();
        JsonArray sources = new JsonArray();
        String message;
        try {
            store.user(c.get("key"));
            for (Router.Upload file : c.files)
                if (file.name.equals("filedata") || file.name.startsWith("filedata["))
                    sources.add(store.saveFile(file.filename, file.bytes));
            message = sources.size() == 0 ? "没有上传文件" : "上传成功";
        } catch (Router.Failure f) {
            message = f.getMessage();
        }
        r.addProperty("success", sources.size() > 0);
        r.addProperty("message", message);
        if (many) {
            r.add("source", sources);
        } else if (sources.size() > 0) {
            r.add("source", sources.get(0));
            JsonArray thumbs = new JsonArray();
            thumbs.add(sources.get(0));
            r.add("thumbs", thumbs);
        }
        return r;
    }
}
