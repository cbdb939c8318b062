// Stand-in for the OpenTok Android SDK's Publisher (com.opentok.android), which no registry serves.
package com.opentok.android;

import android.content.Context;

public class Publisher extends PublisherKit {
    private int cameraIndex;

    public static class Builder {
        private final Context context;
        private String name;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Publisher build() {
            return new Publisher(context, name);
        }
    }

    protected Publisher(Context context, String name) {
        super(context, name);
    }

    /** Switches between the front and the back camera. */
    public void cycleCamera() {
        cameraIndex = (cameraIndex + 1) % 2;
    }
}
