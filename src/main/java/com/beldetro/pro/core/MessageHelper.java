package com.beldetro.pro.core;

import com.beldetro.pro.models.Action;
import com.beldetro.pro.models.BaseMessage;
import com.beldetro.pro.models.Group;
import com.beldetro.pro.models.TextMessage;
import com.beldetro.pro.models.User;
import com.beldetro.pro.utils.BeldeTroUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns a message's JSON, as the chat service and the XMPP bodies carry it, into a BaseMessage;
 * category "action" gives an Action, type "text" a TextMessage. Its "data" holds the text and the
 * sending device's resource.
 */
class MessageHelper {

    static BaseMessage processMessage(JSONObject json) throws JSONException {
        BaseMessage message;
        // Category is checked first, so an action is never a TextMessage. optString gives "" when
        // a field is missing, so a message without either field becomes a plain BaseMessage.
        if (json.optString("category").equalsIgnoreCase("action")) {
            Action action = new Action();
            action.setAction(json.getString("action"));
            action.setActionOn(entity(json.getJSONObject("actionOn")));
            action.setActionFor(entity(json.getJSONObject("actionFor")));
            message = action;
        } else if (json.optString("type").equalsIgnoreCase("text")) {
            message = new TextMessage(null, json.getJSONObject("data").getString("text"), null);
        } else {
            message = new BaseMessage();
        }
        // Every kind needs id, sender, receiver and receiverType; a missing one throws
        // JSONException.
        message.setId(json.getInt("id"));
        message.setSender(User.fromJson(json.getJSONObject("sender").toString()));
        message.setReceiverUid(json.getString("receiver"));
        message.setReceiverType(json.getString("receiverType"));
        return message;
    }

    /**
     * The JSON the chat service takes for a text message this device sends.
     */
    static JSONObject toJson(TextMessage message) throws JSONException {
        JSONObject data = new JSONObject().put("text", message.getText()).put("resource", BeldeTroUtils.getResource(false));
        // Category "message" and type "text" make processMessage read it back as a TextMessage.
        return new JSONObject().put("receiver", message.getReceiverUid()).put("receiverType", message.getReceiverType())
                .put("category", "message").put("type", "text").put("data", data);
    }

    /**
     * {"entityType": "user" or "group", "entity": {...}}
     */
    private static Object entity(JSONObject json) throws JSONException {
        JSONObject entity = json.getJSONObject("entity");
        // Any entityType but "group" is read as a user. A group keeps only its guid.
        if (json.getString("entityType").equalsIgnoreCase("group")) {
            Group group = new Group();
            group.setGuid(entity.getString("guid"));
            return group;
        }
        return User.fromJson(entity.toString());
    }
}
