/*
 * Wraps VideoView; videoUrl sets the URI, enableAutoStart calls start, both chainable.
 */
package bg.devlabs.fullscreenvideoview;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * Stand-in for devlabs' FullscreenVideoView, which no registry serves: plays a video URL through
 * Android's VideoView, with the builder-style calls that the app makes.
 */
public class FullscreenVideoView extends VideoView {

    public FullscreenVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullscreenVideoView videoUrl(String url) {
        setVideoURI(Uri.parse(url));
        return this;
    }

    /** Playback starts as soon as the video is prepared. */
    public FullscreenVideoView enableAutoStart() {
        start();
        return this;
    }
}
