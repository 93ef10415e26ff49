// Stand-in for Firebase's DatabaseError (no registry serves Firebase): a failed read of the tree.
package com.google.firebase.database;

public class DatabaseError {
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
