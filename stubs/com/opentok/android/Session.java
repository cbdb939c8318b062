// Stand-in for the OpenTok Android SDK's Session (com.opentok.android), which no registry serves.
// There is no media server: sessions of one process that share a session id form one room, and
// what one of them publishes is received by the others. Callbacks are posted to the main thread.
package com.opentok.android;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Sessions reach each other only through the static ROOMS map, keyed by session id: connect adds a
 * session to its room, disconnect unpublishes, unsubscribes and removes it, and publish and
 * unpublish tell only the other sessions of the room. Unlike the OpenTok SDK, which joins a
 * session through the OpenTok service, this stub stores the API key and never uses it to reach any
 * service.
 */
public class Session {
    private static final Map<String, List<Session>> ROOMS = new HashMap<>();

    private final Context context;
    private final String apiKey;
    private final String sessionId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private SessionListener sessionListener;
    private Connection connection;
    final List<PublisherKit> publishers = new ArrayList<>();
    final List<SubscriberKit> subscribers = new ArrayList<>();

    public interface SessionListener {
        void onConnected(Session session);

        void onDisconnected(Session session);

        void onStreamReceived(Session session, Stream stream);

        void onStreamDropped(Session session, Stream stream);

        void onError(Session session, OpentokError error);
    }

    public static class Builder {
        private final Context context;
        private final String apiKey;
        private final String sessionId;

        public Builder(Context context, String apiKey, String sessionId) {
            this.context = context;
            this.apiKey = apiKey;
            this.sessionId = sessionId;
        }

        public Session build() {
            return new Session(context, apiKey, sessionId);
        }
    }

    protected Session(Context context, String apiKey, String sessionId) {
        this.context = context;
        this.apiKey = apiKey;
        this.sessionId = sessionId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public Connection getConnection() {
        return connection;
    }

    public void setSessionListener(SessionListener listener) {
        sessionListener = listener;
    }

    /** Joins the room of this session id; streams that others already publish arrive after onConnected. */
    public void connect(String token) {
        if (connection != null) {
            return;
        }
        // Any non-empty token connects here, whatever it holds. The OpenTok SDK has its service
        // check the token against the session and reports a rejected token through onError.
        if (token == null || token.isEmpty()) {
            post(() -> { if (sessionListener != null) sessionListener.onError(this, new OpentokError("Invalid token")); });
            return;
        }
        connection = new Connection(UUID.randomUUID().toString(), connectionData(token));
        connection.sessionId = sessionId;
        List<Session> room = room(sessionId);
        List<Stream> present = new ArrayList<>();
        for (Session other : room) {
            for (PublisherKit publisher : other.publishers) {
                present.add(publisher.getStream());
            }
        }
        room.add(this);
        post(() -> {
            if (sessionListener != null) {
                sessionListener.onConnected(this);
                for (Stream stream : present) {
                    sessionListener.onStreamReceived(this, stream);
                }
            }
        });
    }

    public void disconnect() {
        if (connection == null) {
            return;
        }
        for (PublisherKit publisher : new ArrayList<>(publishers)) {
            unpublish(publisher);
        }
        for (SubscriberKit subscriber : new ArrayList<>(subscribers)) {
            unsubscribe(subscriber);
        }
        room(sessionId).remove(this);
        connection = null;
        post(() -> { if (sessionListener != null) sessionListener.onDisconnected(this); });
    }

    public void publish(PublisherKit publisher) {
        if (connection == null) {
            post(() -> { if (sessionListener != null) sessionListener.onError(this, new OpentokError("Not connected")); });
            return;
        }
        Stream stream = new Stream(UUID.randomUUID().toString(), publisher, connection);
        publisher.stream = stream;
        publishers.add(publisher);
        for (Session other : others()) {
            other.post(() -> { if (other.sessionListener != null) other.sessionListener.onStreamReceived(other, stream); });
        }
    }

    public void unpublish(PublisherKit publisher) {
        Stream stream = publisher.stream;
        if (!publishers.remove(publisher) || stream == null) {
            return;
        }
        publisher.stream = null;
        for (Session other : others()) {
            other.post(() -> { if (other.sessionListener != null) other.sessionListener.onStreamDropped(other, stream); });
        }
    }

    public void subscribe(SubscriberKit subscriber) {
        subscribers.add(subscriber);
        post(() -> { if (subscriber.subscriberListener != null) subscriber.subscriberListener.onConnected(subscriber); });
    }

    public void unsubscribe(SubscriberKit subscriber) {
        if (subscribers.remove(subscriber)) {
            post(() -> { if (subscriber.subscriberListener != null) subscriber.subscriberListener.onDisconnected(subscriber); });
        }
    }

    /** The subscribers, in every session of the room, that receive the given stream. */
    static List<SubscriberKit> subscribersOf(Stream stream) {
        List<SubscriberKit> result = new ArrayList<>();
        for (Session session : room(stream.getConnection().sessionId)) {
            for (SubscriberKit subscriber : session.subscribers) {
                if (subscriber.getStream() == stream) {
                    result.add(subscriber);
                }
            }
        }
        return result;
    }

    void post(Runnable runnable) {
        handler.post(runnable);
    }

    private List<Session> others() {
        List<Session> others = new ArrayList<>(room(sessionId));
        others.remove(this);
        return others;
    }

    private static List<Session> room(String sessionId) {
        List<Session> room = ROOMS.get(sessionId);
        if (room == null) {
            room = new ArrayList<>();
            ROOMS.put(sessionId, room);
        }
        return room;
    }

    /** The connection data a token carries: its connection_data parameter, plain or in a "T1==" base64 token. */
    private String connectionData(String token) {
        String text = token;
        if (token.startsWith("T1==")) {
            try {
                text = new String(Base64.decode(token.substring(4), Base64.DEFAULT), StandardCharsets.UTF_8);
            } catch (IllegalArgumentException e) {
                return null;
            }
        }
        for (String part : text.split("[&:?]")) {
            if (part.startsWith("connection_data=")) {
                return Uri.decode(part.substring("connection_data=".length()));
            }
        }
        return null;
    }
}
