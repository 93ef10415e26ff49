package com.beldetro.pro.exceptions;

import org.json.JSONObject;

/**
 * An SDK error: a code, a message and details, which are JSON (empty when the error has none).
 */
public class BeldeTroException extends Exception {

    private String code;

    private JSONObject details;

    public BeldeTroException(String code, String message) {
        // Details default to an empty JSON object, so this constructor never leaves getDetails
        // null.
        this(code, message, new JSONObject());
    }

    public BeldeTroException(String code, String message, JSONObject details) {
        super(message);
        this.code = code;
        this.details = details;
    }

    public String getCode() {
        return code;
    }

    public JSONObject getDetails() {
        return details;
    }
}
