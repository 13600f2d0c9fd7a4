/*
 * Static helpers that drive Robolectric's paused main looper and read text from view trees.
 * idleFor and waitUntil run queued main-thread work, the first by advancing the looper clock and
 * the second by idling repeatedly in real time. find and texts walk a view tree depth-first, a
 * parent before its children and children in index order. latestToast idles the looper first, so a
 * toast that was only posted is counted.
 */
package com.vr9.cv62.tvl.host;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Test helpers: the main looper's clock, and what a screen or a toast shows. */
public final class Screens {

    /**
     * Advances only the main looper's clock by millis and runs every task that falls due within
     * it; the wall clock does not move.
     */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Idles the main looper until the condition holds (work on other threads may feed it), 5 s at most. */
    public static void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
        // 100 rounds with a 50 ms sleep make the 5 s limit. The condition is checked after every
        // idle, so a result already delivered returns at once without sleeping.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    public static String text(View root, int id) {
        TextView view = root.findViewById(id);
        // Gives "" when no view has that id under root, so a missing view reads as empty text.
        return view == null ? "" : view.getText().toString();
    }

    /** The first text view under root that shows exactly this text. */
    public static TextView find(View root, String text) {
        // Checks the view itself before its children, so the first match in depth-first order
        // wins; null when no view matches.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The visible texts under a view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // A TextView counts only if it is visible and its text is not empty. Visibility is checked
        // only on text views themselves, not on the groups that contain them.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** The text of the latest toast; the toast helper the app uses puts it in the toast's own view. */
    public static String latestToast() {
        // Idling first lets a toast that was only posted to the main looper become the latest one.
        shadowOf(Looper.getMainLooper()).idle();
        Toast toast = ShadowToast.getLatestToast();
        // The texts are joined with no separator, so "Saved" and "!" give "Saved!"; with no toast
        // at all the result is null.
        return toast == null ? null : String.join("", texts(toast.getView()));
    }
}
