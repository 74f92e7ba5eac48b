/*
 * Base for the Robolectric tests. One StubServer is started and shared, and before every test the
 * account-server and search settings are pointed at it. waitForLoading lets background requests
 * finish before assertions run.
 */
package com.wellaren;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.preference.PreferenceManager;

import com.wellaren.context.ApplicationContext;
import com.wellaren.manager.AuthManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.concurrent.locks.LockSupport;

import server.StubServer;

/**
 * Runs the app with its settings pointed at the stand-in servers of stubs/ on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static StubServer server;
    protected ApplicationContext app;

    @BeforeClass
    public static void startServers() throws IOException {
        // The static field is shared by all subclasses, so later test classes reuse the first
        // server.
        if (server == null) {
            server = new StubServer(0);
        }
    }

    @Before
    public void pointSettingsAtServers() {
        app = (ApplicationContext) RuntimeEnvironment.getApplication();
        setServer(AuthManager.SERVER_URL, server.address());
        // The key is spelled out because PodcastSearchTask.SEARCH_URL is package-private and not
        // visible from this package.
        setServer("itunes_search_url", server.address() + "/search");
    }

    protected void setServer(String setting, String address) {
        // commit writes synchronously, so the setting is in place before the test opens any
        // screen.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString(setting, address).commit();
    }

    /** Runs the main thread, and waits while a progress dialog says that a request is under way. */
    protected static void waitForLoading() {
        shadowOf(getMainLooper()).idle();
        // The loop waits at most 500 times 10 ms, about five seconds. When no dialog is showing,
        // it returns after the first idle.
        for (int i = 0; i < 500 && ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing(); i++) {
            LockSupport.parkNanos(10_000_000);
            shadowOf(getMainLooper()).idle();
        }
    }
}
