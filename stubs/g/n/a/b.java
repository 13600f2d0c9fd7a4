/*
 * Stand-in for a notch helper that could not be identified: reads the window's display cutout.
 * b() is the shared instance, a(activity) prepares it, a(activity, callback) reports whether the
 * screen has a notch (a) and the notch rectangles (b).
 */
package g.n.a;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.WindowInsets;

import java.util.ArrayList;
import java.util.List;

public class b {
    private static final b INSTANCE = new b();

    public static b b() {
        return INSTANCE;
    }

    public void a(Activity activity) {
    }

    public void a(Activity activity, Callback callback) {
        Result result = new Result();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
            DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
            if (cutout != null) {
                result.b.addAll(cutout.getBoundingRects());
            }
        }
        result.a = !result.b.isEmpty();
        callback.onResult(result);
    }

    public interface Callback {
        void onResult(Result result);
    }

    public static class Result {
        public boolean a;
        public List<Rect> b = new ArrayList<>();
    }
}
