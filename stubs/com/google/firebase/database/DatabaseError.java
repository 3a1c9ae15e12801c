// Stand-in for Firebase Realtime Database (not served): the in-memory tree reports no errors.
package com.google.firebase.database;

public class DatabaseError {
    private String message;

    public String getMessage() {
        return message;
    }
}
