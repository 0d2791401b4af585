/*
 * Base for Robolectric tests that need the app's API. Before each test it starts ApiServer on the
 * port and path of R.string.api_url, resets actionStatus to 0 and makes AsyncTasks run inline on
 * the calling thread. After each test it stops the server.
 */
package studio.obnodex.numberroadapp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import apiserver.ApiServer;

/** Starts the API stand-in on the port of api_url and runs the app's AsyncTasks inline. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {
    protected GlobalVariable app;
    protected ApiServer server;

    @Before
    public void startServer() throws Exception {
        // The cast requires the test application to be GlobalVariable.
        app = (GlobalVariable) RuntimeEnvironment.getApplication();
        server = ApiServer.start(app.getString(R.string.api_url), app.getString(R.string.api_auth));
        ApiServer.actionStatus = 0;
        // With inline execution, background loads finish synchronously, and their results reach
        // the UI after idle().
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected static void idle() {
        // Runs every task now pending on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
