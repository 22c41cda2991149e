// Stand-in for the old support library's android.support.v4.view.GestureDetectorCompat, own code:
// compact-calendar-view 3.0.0 was compiled against it and calls only the constructor and
// onTouchEvent. It hands both on to the framework's GestureDetector.
package android.support.v4.view;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class GestureDetectorCompat {
    private final GestureDetector detector;

    public GestureDetectorCompat(Context context, GestureDetector.OnGestureListener listener) {
        detector = new GestureDetector(context, listener);
    }

    public boolean onTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event);
    }
}
