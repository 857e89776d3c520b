// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database, not served here).
// A node of the JSON tree: objects have children, leaves have values.
package com.google.firebase.database;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DataSnapshot {
    private final Object node;

    DataSnapshot(Object node) {
        this.node = node == JSONObject.NULL ? null : node;
    }

    public DataSnapshot child(String name) {
        return new DataSnapshot(node instanceof JSONObject ? ((JSONObject) node).opt(name) : null);
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (node instanceof JSONObject) {
            for (Iterator<String> keys = ((JSONObject) node).keys(); keys.hasNext(); ) children.add(child(keys.next()));
        } else if (node instanceof JSONArray) {
            for (int i = 0; i < ((JSONArray) node).length(); i++) children.add(new DataSnapshot(((JSONArray) node).opt(i)));
        }
        return children;
    }

    /**
     * Gives the raw org.json node (a JSONObject, a JSONArray or a leaf value) in this stub, unlike
     * Firebase, whose getValue turns objects into a Map and arrays into a List.
     */
    public Object getValue() {
        return node;
    }
}
