package o;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON object with a single userId entry copied from the given holder.
 */
final class UserIdJson extends JSONObject {

    UserIdJson(UserIdHolder crashlyticsUserId) throws JSONException {
        put("userId", crashlyticsUserId.userId);
    }

}
