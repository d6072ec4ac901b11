// Stand-in for LeanCloud's AVObject: a small working replacement written from the app's calls.
// It holds the fields of one fetched object, as the cloud's REST answer gives them.
package com.avos.avoscloud;

import org.json.JSONObject;

public class AVObject {

    private final JSONObject fields;

    AVObject(JSONObject fields) {
        this.fields = fields;
    }

    /** false when the field is missing or not a boolean. */
    public boolean getBoolean(String key) {
        return fields.optBoolean(key, false);
    }

    /** null when the field is missing or null. */
    public String getString(String key) {
        return fields.isNull(key) ? null : fields.optString(key);
    }
}
