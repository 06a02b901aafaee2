/*
 * Tests that PhotoFrameMenu fills its promotion grid from a list served by a local HTTP server on
 * a free port, and hides the grid otherwise. Each test picks a server path through menu(), which
 * sets the promotion URL before building the activity, then waits for the load that follows. The
 * first test taps all three cells and checks that each opens its link with a referrer; the second
 * covers an empty list, a 500 error and no URL at all. The done counter lets the second test wait
 * when nothing visible changes.
 */
package com.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.*;

import com.police.photosuit.R;
import com.police.photosuit.Wait;
import com.sun.net.httpserver.HttpServer;
import com.velrenix.womensaree.*;

import common.helper.util.RemoteSettings;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PromoGridTest {
    MyApp app = (MyApp) RuntimeEnvironment.getApplication();
    HttpServer server;
    String base;
    AtomicInteger done = new AtomicInteger();

    @Before
    public void serve() throws Exception {
        // Every .png request is answered with this one asset, so each cell's icon loads the same
        // image.
        byte[] png = Files.readAllBytes(Paths.get("src/main/assets/suits/suit1.png"));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        byte[] list = "[A,B,C]".replaceAll("\\w", "{'name':'$0','image':'" + base + "$0.png','link':'https://l/?id=$0'}").getBytes();
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            byte[] body = path.endsWith(".png") ? png : path.equals("/apps") ? list : "[]".getBytes();
            exchange.sendResponseHeaders(path.equals("/bad") ? 500 : 200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // Counts each request the app's queue reports finished; the second test compares counts to
        // know that a response came back.
        app.getRequestQueue().addRequestFinishedListener(request -> done.incrementAndGet());
    }

    @After
    public void stop() {
        server.stop(0);
        // Clears the shared setting so the next test does not inherit this test's URL.
        RemoteSettings.getInstance().setAppPromotionUrl(null);
    }

    PhotoFrameMenu menu(String path) {
        // With the property unset, the FirebaseRemoteConfig fetch shown here fails instead of
        // reading a file.
        System.clearProperty("remoteconfig.file");
        RemoteSettings.getInstance().setAppPromotionUrl(path == null ? null : base + path);
        PhotoFrameMenu menu = Robolectric.buildActivity(PhotoFrameMenu.class).setup().get();
        // Discards any activity started during setup, so later checks see only the activities that
        // taps start.
        shadowOf(menu).getNextStartedActivity();
        return menu;
    }

    @Test
    public void gridShowsAppsAndTapOpensReferrerLink() throws Exception {
        PhotoFrameMenu menu = menu("apps");
        GridView grid = menu.findViewById(R.id.promotional_gridview);
        Wait.until(() -> grid.getChildCount() == 3);
        assertEquals(View.VISIBLE, menu.findViewById(R.id.ads_container).getVisibility());
        String source = menu.getString(R.string.app_name) + "_PhotoFrameMenu";
        Set<String> names = new TreeSet<>();
        for (int i = 0; i < 3; i++) {
            View cell = grid.getChildAt(i);
            Wait.until(() -> ((ImageView) cell.findViewById(R.id.image_view)).getDrawable() != null);
            String name = ((TextView) cell.findViewById(R.id.text_view_prom)).getText().toString();
            names.add(name);
            grid.performItemClick(cell, i, i);
            Wait.until(() -> shadowOf(menu).peekNextStartedActivity() != null);
            // The referrer value is URL-encoded, so = becomes %3D and & becomes %26; for A it
            // decodes to
            // utm_source=<app_name>_PhotoFrameMenu&utm_medium=icon&utm_content=<app_name>_PhotoFrameMenu.
            assertEquals("https://l/?id=" + name + "&referrer=utm_source%3D" + source + "%26utm_medium%3Dicon%26utm_content%3D" + source,
                    shadowOf(menu).getNextStartedActivity().getDataString());
        }
        // The sorted set shows that the three cells hold A, B and C exactly once each, in any
        // order.
        assertEquals("[A, B, C]", names.toString());
    }

    @Test
    public void emptyMissingOrFailingListLeavesGridHidden() throws Exception {
        // The path empty falls to the default branch of the handler: status 200 with the body [].
        PhotoFrameMenu menu = menu("empty");
        Wait.until(() -> ShadowToast.showedToast("0"));
        assertEquals(View.GONE, menu.findViewById(R.id.ads_container).getVisibility());
        for (String path : new String[]{"bad", null}) {
            // The count is taken before the build, so the wait below needs a request that finished
            // for this menu.
            int finished = done.get();
            menu = menu(path);
            // A null path waits for nothing, and the check runs right after the build.
            if (path != null) Wait.until(() -> done.get() > finished);
            assertEquals(View.GONE, menu.findViewById(R.id.ads_container).getVisibility());
            // The folder button must still start an activity when the grid is hidden.
            menu.findViewById(R.id.btnFolder).performClick();
            assertNotNull(shadowOf(menu).getNextStartedActivity());
        }
    }
}
