// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database, not served here).
// The database is a JSON file named by the system property "firebase.database.file" (or the
// environment variable FIREBASE_DATABASE_FILE); with neither, the database is empty.
package com.google.firebase.database;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) instance = new FirebaseDatabase();
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference("");
    }

    static String file() {
        String file = System.getProperty("firebase.database.file");
        return file != null ? file : System.getenv("FIREBASE_DATABASE_FILE");
    }
}
