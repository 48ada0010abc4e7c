/*
 * Before each test, starts a StickerServer on port 0, points RestAdapter at the port it got
 * through server.url, captures System.out for printerOutput, and sets the device's ANDROID_ID to
 * device-7. The static helpers open screens, pump the paused main looper, and read what was
 * started, toasted or shown.
 */
package com.telmelia.productionitemstickerpriniting;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.StickerServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each test runs the app against a fresh stand-in server (no session yet) and reads what the
 * stand-in's printer wrote.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInTestCase {
    /**
     * A content length of -1 tells HttpServer to send no body, so the client gets a 200 with an
     * empty body.
     */
    static final HttpHandler EMPTY_BODY = exchange -> {
        exchange.sendResponseHeaders(200, -1);
        exchange.close();
    };
    /**
     * Closes the exchange without sending headers, so the client's connection ends with no answer.
     */
    static final HttpHandler DROPPED_CONNECTION = HttpExchange::close;

    private HttpServer server;
    private final ByteArrayOutputStream printerOutput = new ByteArrayOutputStream();
    private PrintStream systemOut;

    @Before
    public void startStandIn() throws Exception {
        systemOut = System.out;
        // Autoflush makes each println readable at once, and System.out is swapped before the
        // server starts so everything it prints is kept.
        System.setOut(new PrintStream(printerOutput, true));
        server = StickerServer.start(0);
        // RestAdapter reads this property each time it builds an adapter, so calls made from now
        // on go to this server's port.
        System.setProperty("server.url", "http://localhost:" + server.getAddress().getPort());
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-7");
    }

    @After
    public void stopStandIn() {
        server.stop(0);
        System.setOut(systemOut);
    }

    /** From now on every call gets this answer in place of the stand-in's. */
    void answerEveryCall(HttpHandler answer) {
        // Replacing the /api/ context sends every API path to the given handler.
        server.removeContext("/api/");
        server.createContext("/api/", answer);
    }

    String printerOutput() {
        return printerOutput.toString();
    }

    /** Runs the main looper until the condition holds, for ten seconds at most. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            // idleFor runs the tasks due within 20 ms of looper time, such as Retrofit callbacks
            // and filter results posted to the main thread, and the sleep gives background threads
            // real time to post them.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out; latest toast " + ShadowToast.getTextOfLatestToast());
    }

    static <T extends Activity> T open(Class<T> activity, Intent intent) {
        // setup runs create, start and resume and makes the screen visible, so its views are laid
        // out.
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    static Intent nextStartedActivity() {
        // Removes and returns the oldest started intent not yet read, or null if there is none.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static void assertOpened(Class<? extends Activity> expected, Activity from) {
        Intent intent = nextStartedActivity();
        assertTrue("opened " + intent, intent != null && expected.getName().equals(intent.getComponent().getClassName()));
        assertTrue(from.isFinishing());
    }

    static AlertDialog latestAlert() {
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    static void disconnect() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, ConnectionDetector reports false.
        shadowOf(connectivity).setActiveNetworkInfo(null);
    }

    /** Signs in through the login screen with the printer LINE-1. */
    static void signIn() throws InterruptedException {
        final LoginActivity login = open(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.edtUserName)).setText("operator");
        ((EditText) login.findViewById(R.id.edtPassword)).setText("secret");
        ((EditText) login.findViewById(R.id.edtPrinter)).setText("LINE-1");
        login.findViewById(R.id.btnLogin).performClick();
        // LoginActivity finishes only after a successful answer, so this waits for the server's
        // reply.
        waitFor(login::isFinishing);
        assertOpened(MenuActivity.class, login);
    }

    /** Taps the row at the position, as a finger would. */
    static void tapRow(RecyclerView list, int position) throws InterruptedException {
        waitFor(() -> list.getChildCount() > position);
        View row = list.getChildAt(position);
        // getLeft and getTop are relative to the list, the same frame as the list's own touch
        // events, so this is the row's centre.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Lifting 50 ms after the press with no movement is a tap, well short of a long press.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}
