// Stand-in for Firebase's DatabaseReference (no registry serves Firebase). Writes go to the backend
// stand-in's realtime tree in the order they are made; each listener long-polls its node there and
// hears every change, on the main thread as Firebase delivers them.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class DatabaseReference {

    private static final OkHttpClient client = new OkHttpClient.Builder()
            .readTimeout(java.time.Duration.ofSeconds(60)).build();
    private static final ExecutorService writer = Executors.newSingleThreadExecutor();
    private static final Map<ValueEventListener, Thread> listening = new ConcurrentHashMap<>();
    private static final Handler main = new Handler(Looper.getMainLooper());

    private final FirebaseDatabase database;
    private final List<String> path;

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        this.database = database;
        this.path = path;
    }

    /**
     * The path's characters go unchecked here, where Firebase throws for '.', '#', '$', '[' or
     * ']'.
     */
    public DatabaseReference child(String pathString) {
        List<String> child = new ArrayList<>(path);
        child.addAll(Arrays.asList(pathString.split("/")));
        return new DatabaseReference(database, child);
    }

    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    /** Sets the node to the value (null removes it); the write is sent in the background. */
    public void setValue(Object value) {
        // Firebase returns a Task and applies the write locally at once, so its listeners hear the
        // change before the server does; here nothing is returned, and listeners hear the change
        // only when it comes back from the tree.
        final String json = new Gson().toJson(value);
        writer.execute(() -> {
            Request request = new Request.Builder().url(url(-1))
                    .put(RequestBody.create(json, MediaType.get("application/json"))).build();
            try (Response ignored = client.newCall(request).execute()) {
                // The tree answers with its new version, which the writer does not need.
            } catch (IOException e) {
                android.util.Log.e("DatabaseReference", "write to " + path + " failed", e);
            }
        });
    }

    public ValueEventListener addValueEventListener(final ValueEventListener listener) {
        Thread thread = new Thread(() -> {
            long version = -1;
            JsonElement last = null;
            // A failed read is retried every half second without end and never reaches
            // onCancelled, where Firebase would report a refused read there.
            while (listening.get(listener) == Thread.currentThread()) {
                try {
                    JsonObject reply = read(version);
                    version = reply.get("version").getAsLong();
                    JsonElement value = reply.get("value");
                    if (last == null || !last.equals(value)) {
                        last = value;
                        // A listener removed while its read was waiting hears nothing more.
                        final DataSnapshot snapshot = new DataSnapshot(getKey(), value);
                        final Thread self = Thread.currentThread();
                        main.post(() -> {
                            if (listening.get(listener) == self) listener.onDataChange(snapshot);
                        });
                    }
                } catch (IOException e) {
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException stopped) {
                        return;
                    }
                }
            }
        });
        thread.setDaemon(true);
        listening.put(listener, thread);
        thread.start();
        return listener;
    }

    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        new Thread(() -> {
            try {
                deliver(listener, read(-1).get("value"));
            } catch (IOException e) {
                main.post(() -> listener.onCancelled(new DatabaseError(e.toString())));
            }
        }).start();
    }

    public void removeEventListener(ValueEventListener listener) {
        listening.remove(listener);
    }

    private void deliver(final ValueEventListener listener, final JsonElement value) {
        final DataSnapshot snapshot = new DataSnapshot(getKey(), value);
        main.post(() -> listener.onDataChange(snapshot));
    }

    private JsonObject read(long since) throws IOException {
        try (Response response = client.newCall(new Request.Builder().url(url(since)).build()).execute()) {
            if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    private String url(long since) {
        return database.url + String.join("/", path) + (since >= 0 ? "?since=" + since : "");
    }
}
