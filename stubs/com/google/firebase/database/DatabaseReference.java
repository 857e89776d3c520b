// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database, not served here).
// Reads the node at this path from the database file; listeners are called on the main thread.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class DatabaseReference {
    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    public DatabaseReference child(String name) {
        return new DatabaseReference(path.isEmpty() ? name : path + "/" + name);
    }

    /**
     * Rereads the whole file on each call and answers once, on the main looper. A read or parse
     * failure reaches onCancelled with a DatabaseError that has no code or message, unlike
     * Firebase, whose errors carry both.
     */
    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            Object node;
            try {
                String file = FirebaseDatabase.file();
                node = file == null ? new JSONObject() : new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
            } catch (IOException | JSONException e) {
                listener.onCancelled(new DatabaseError());
                return;
            }
            for (String part : path.split("/")) {
                if (part.isEmpty()) continue;
                node = node instanceof JSONObject ? ((JSONObject) node).opt(part) : null;
            }
            listener.onDataChange(new DataSnapshot(node));
        });
    }
}
