// Stand-in for Firebase's DataSnapshot (no registry serves Firebase): an immutable copy of one node
// of the realtime tree, read as JSON.
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final String key;
    private final JsonElement value;

    DataSnapshot(String key, JsonElement value) {
        this.key = key;
        this.value = value == null ? JsonNull.INSTANCE : value;
    }

    public String getKey() {
        return key;
    }

    public boolean exists() {
        return !value.isJsonNull();
    }

    public DataSnapshot child(String path) {
        JsonElement node = value;
        for (String name : path.split("/")) {
            node = node.isJsonObject() ? ((JsonObject) node).get(name) : null;
            if (node == null) break;
        }
        return new DataSnapshot(path.substring(path.lastIndexOf('/') + 1), node);
    }

    /**
     * Children come in the JSON object's order, where Firebase sorts them by key, and getValue
     * fills the type through Gson rather than Firebase's own mapping.
     */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : ((JsonObject) value).entrySet()) {
                children.add(new DataSnapshot(entry.getKey(), entry.getValue()));
            }
        }
        return children;
    }

    public <T> T getValue(Class<T> type) {
        return exists() ? new Gson().fromJson(value, type) : null;
    }
}
