// Stand-in for Firebase's realtime database client, which no registry serves. It keeps no data of its
// own: it reads, writes and listens to the realtime tree that the backend stand-in (stubs/backend.py)
// keeps under <database url>/<path>, so the app and the backend see the same data.
package com.google.firebase.database;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Properties;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    final String url;

    private FirebaseDatabase(String url) {
        this.url = url;
    }

    /**
     * The database at the system property "firebase.database.url", else at "firebase_database_url"
     * of the app's settings.properties.
     */
    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            String url = System.getProperty("firebase.database.url");
            if (url == null) {
                Properties settings = new Properties();
                try (InputStream in = FirebaseDatabase.class.getResourceAsStream("/settings.properties")) {
                    settings.load(in);
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
                url = settings.getProperty("firebase_database_url");
            }
            instance = new FirebaseDatabase(url.endsWith("/") ? url : url + "/");
        }
        return instance;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, Collections.<String>emptyList()).child(path);
    }
}
