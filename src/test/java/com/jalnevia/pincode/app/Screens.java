/*
 * Test helpers that drive the app under Robolectric: home opens the launcher screen and holds
 * every AsyncTask in FETCHES instead of running it, started and next check and follow the intents
 * a screen fires, and await alternates main-looper tasks with held fetches until a condition
 * holds. Fetches run only inside await, so a test must call await or scrollUntil before it reads
 * loaded rows.
 */
package com.jalnevia.pincode.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toolbar;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.function.BooleanSupplier;

import server.PinCodeServer;

/** Starts the app as Android does, against the pin-code server stand-in, and follows its intents. */
final class Screens {
    static {
        // The property is JVM-wide, so if Screens is initialized again in another class loader, no
        // second server starts.
        if (System.getProperty("pincode.server") == null) {
            try {
                System.setProperty("pincode.server", PinCodeServer.start());
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Background work of AsyncTasks, kept in arrival order until await runs it.
     */
    private static final Queue<Runnable> FETCHES = new ArrayDeque<>();

    /** The launcher activity, started from the launcher's intent; AsyncTasks wait for await. */
    static HomeActivity home() {
        // Set before the activity is built, so tasks begun while it is being created are held too.
        ShadowPausedAsyncTask.overrideExecutor(FETCHES::add);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.jalnevia.pincode.app");
        return Robolectric.buildActivity(HomeActivity.class, launch).setup().get();
    }

    static <T extends Activity> T launch(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The intent that from started last, which must open screen. */
    static Intent started(Activity from, Class<?> screen) {
        // Consumes the intent, so each one is checked once; if nothing was started, this is null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Opens the screen that from started last. */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        // A new instance is built from the intent, and from is left resumed.
        return launch(screen, started(from, screen));
    }

    /**
     * Runs the main looper until it is quiet, then the next waiting fetch on a thread of its own to
     * its end, and so on, until done holds. Until the fetch's result reaches the UI thread, list
     * must still hold the rows that its adapter holds, as a layout may come at any time.
     */
    static void await(ListView list, BooleanSupplier done) {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        long end = System.nanoTime() + 10_000_000_000L;
        try {
            while (true) {
                assertTrue("timed out", System.nanoTime() < end);
                // A value of 0 means the looper is empty; a task due within 100 ms of the looper
                // clock counts as pending and runs before anything else.
                long next = main.getNextScheduledTaskTime().toMillis();
                if (next != 0 && next < SystemClock.uptimeMillis() + 100) {
                    main.runOneTask();
                } else if (!FETCHES.isEmpty()) {
                    // Each fetch runs off the main thread, on a thread of its own, and join keeps
                    // fetches one at a time; the result it posts runs on a later turn.
                    Thread fetch = new Thread(FETCHES.remove());
                    fetch.start();
                    fetch.join();
                    assertEquals("rows changed off the UI thread",
                            list.getAdapter().getCount(), list.getCount());
                } else if (done.getAsBoolean()) {
                    return;
                } else {
                    Thread.sleep(1);
                }
            }
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Scrolls list to its end, as its next pages load, until done holds. */
    static void scrollUntil(ListView list, BooleanSupplier done) {
        await(list, () -> {
            // Polled by await: with 15 rows it selects row 14. done is checked at once, so the
            // effects of the selection count only on a later poll.
            list.setSelection(list.getCount() - 1);
            return done.getAsBoolean();
        });
    }

    /** Picks a toolbar menu item, which must be handled. */
    static void menu(Activity screen, int itemId) {
        // Runs pending main-looper tasks, so anything posted during setup is done before the menu
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        assertEquals(true, toolbar.getMenu().performIdentifierAction(itemId, 0));
    }

    /** Taps the toolbar's up arrow. */
    static void up(Activity screen) {
        ViewGroup toolbar = screen.findViewById(R.id.toolbar);
        // The first ImageButton child is taken as the up arrow.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof ImageButton) {
                child.performClick();
                return;
            }
        }
        fail("no up arrow");
    }
}
