// Stand-in for Firebase Realtime Database (not served): a "/"-separated path into the in-memory tree.
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class DatabaseReference {
    private final FirebaseDatabase database;
    private final List<String> keys = new ArrayList<>();

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        keys.add("");
        for (String key : path.split("/")) {
            if (!key.isEmpty()) {
                keys.add(key);
            }
        }
    }

    public DatabaseReference child(String path) {
        return new DatabaseReference(database, String.join("/", keys) + "/" + path);
    }

    public void setValue(Object value) {
        JsonElement tree = new Gson().toJsonTree(value);
        JsonObject node = database.tree;
        for (String key : keys.subList(0, keys.size() - 1)) {
            if (!node.has(key) || !node.get(key).isJsonObject()) {
                node.add(key, new JsonObject());
            }
            node = node.getAsJsonObject(key);
        }
        String last = keys.get(keys.size() - 1);
        if (tree.isJsonNull()) {
            node.remove(last);
        } else {
            node.add(last, tree);
        }
    }

    /**
     * This answers synchronously, before returning, and never calls onCancelled, unlike Firebase,
     * which delivers the value later on the main thread.
     */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        JsonElement value = database.tree;
        for (String key : keys) {
            value = value != null && value.isJsonObject() ? value.getAsJsonObject().get(key) : null;
        }
        listener.onDataChange(new DataSnapshot(value));
    }
}
