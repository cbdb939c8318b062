// Stand-in for the OpenTok Android SDK's Stream (com.opentok.android), which no registry serves.
// A stream is what one publisher sends; its audio and video follow the publisher's switches.
package com.opentok.android;

public class Stream {
    public enum StreamVideoType {
        StreamVideoTypeCamera,
        StreamVideoTypeScreen
    }

    private final String streamId;
    private final PublisherKit publisher;
    private final Connection connection;

    Stream(String streamId, PublisherKit publisher, Connection connection) {
        this.streamId = streamId;
        this.publisher = publisher;
        this.connection = connection;
    }

    public String getStreamId() {
        return streamId;
    }

    public String getName() {
        return publisher.name;
    }

    public Connection getConnection() {
        return connection;
    }

    public boolean hasAudio() {
        return publisher.getPublishAudio();
    }

    public boolean hasVideo() {
        return publisher.getPublishVideo();
    }

    public StreamVideoType getStreamVideoType() {
        return StreamVideoType.StreamVideoTypeCamera;
    }
}
