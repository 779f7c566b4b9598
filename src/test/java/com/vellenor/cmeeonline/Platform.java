package com.vellenor.cmeeonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.vellenor.cmeeonline.ui.activity.LoginActivity;
import com.vellenor.cmeeonline.ui.activity.MainActivity;
import com.vellenor.cmeeonline.utils.DeviceListUtil;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import platform.PlatformServer;

/**
 * The server stand-in for Robolectric tests: {@code @Rule public final Platform platform = new Platform();}.
 * Started once (statics outlive a test) on a free port that the base-URL setting names, and back to
 * its data file before each test.
 */
public class Platform extends ExternalResource {
    private static PlatformServer server;
    private static int port;
    private ServerSocket bare;
    private final List<Socket> taken = new CopyOnWriteArrayList<>();

    @Override
    protected void before() {
        if (server == null) {
            server = PlatformServer.start(port);
            port = URI.create(server.url()).getPort();
            System.setProperty("api.base.url", server.url());
        }
        server.reset();
    }

    @Override
    protected void after() {
        try {
            if (bare != null) {
                bare.close();
            }
            for (Socket socket : taken) {
                socket.close();
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        bare = null;
        taken.clear();
    }

    public PlatformServer server() {
        return server;
    }

    /** Stops the server, so requests fail as with no network; the next test starts it again. */
    public void stop() {
        server.stop();
        server = null;
    }

    /**
     * Stops the stand-in and takes its port with a bare server for the requests whose first line
     * holds this path: it answers each with this raw HTTP reply, or never when reply is null, and
     * lists what it heard, in order: each such request's head as it arrives, and "dropped" when the
     * app closes one left unanswered. Other requests are cut off at once, as by a lost network.
     */
    public List<String> serve(String path, String reply) throws IOException {
        stop();
        ServerSocket listening = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        bare = listening;
        List<String> heard = new CopyOnWriteArrayList<>();
        new Thread(() -> {
            try {
                while (true) {
                    Socket socket = listening.accept();
                    taken.add(socket);
                    new Thread(() -> answer(socket, path, reply, heard)).start();
                }
            } catch (IOException closed) {
                // after() closed the port
            }
        }).start();
        return heard;
    }

    private static void answer(Socket socket, String path, String reply, List<String> heard) {
        try (Socket open = socket) {
            InputStream in = open.getInputStream();
            StringBuilder head = new StringBuilder();
            for (int c = 0; c != -1 && head.indexOf("\r\n\r\n") < 0; ) {
                c = in.read();
                head.append((char) c);
            }
            Matcher length = Pattern.compile("(?i)content-length: *(\\d+)").matcher(head);
            if (length.find()) {
                in.readNBytes(Integer.parseInt(length.group(1)));
            }
            if (!head.toString().split("\r\n")[0].contains(path)) {
                return;
            }
            heard.add(head.toString());
            if (reply != null) {
                OutputStream out = open.getOutputStream();
                out.write(reply.getBytes(StandardCharsets.UTF_8));
                out.flush();
                open.shutdownOutput();
                return;
            }
            try {
                while (in.read() != -1) {
                    // nothing more comes until the app closes the connection
                }
            } catch (IOException reset) {
                // closed by the app as well
            }
            heard.add("dropped");
        } catch (IOException e) {
            // after() closed it
        }
    }

    /** Runs the main looper, where replies from the network threads land, until the condition holds. */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("still waiting after 10 s");
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The next activity started, waiting for it. */
    public static Intent nextStarted() {
        idleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Fills LoginActivity's name and password and taps log-in.
     */
    public static LoginActivity logIn(String name, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.phone_number_edt)).setText(name);
        ((EditText) login.findViewById(R.id.password_edt)).setText(password);
        click(login.findViewById(R.id.login_btn));
        return login;
    }

    /**
     * Logs a data-file account in through LoginActivity up to MainActivity's start, then loads the
     * watch list as the home tab does, which stores the current watch's keys ("Id", "SerialNumber", ...).
     */
    public static void signIn(String name, String password) {
        LoginActivity login = logIn(name, password);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        SharedPref sp = SharedPref.getInstance(login);
        new DeviceListUtil(login).personDeviceList();
        idleUntil(() -> sp.getInt("Id", -1) != -1);
    }

    /** Clicks and lets the looper run: ButterKnife's click listeners take no click until it has. */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String string(int resId) {
        return RuntimeEnvironment.getApplication().getString(resId);
    }

    /** The message of the dialog shown last (the ProgressView HUD), or null when none is up. */
    public static String hud() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? null : text(dialog.getWindow().getDecorView());
    }

    /** Whether a dialog that is up (the HUD, or one beside it such as the version check's) shows this message. */
    public static boolean shown(String message) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && message.equals(text(dialog.getWindow().getDecorView()))) {
                return true;
            }
        }
        return false;
    }

    /** The first non-empty text shown in the view, or null. */
    public static String text(View view) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).length() > 0) {
            return ((TextView) view).getText().toString();
        }
        for (int i = 0; view instanceof ViewGroup && view.getVisibility() == View.VISIBLE
                && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = text(((ViewGroup) view).getChildAt(i));
            if (text != null) {
                return text;
            }
        }
        return null;
    }
}
