package com.view;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.*;

import com.android.volley.toolbox.*;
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
        byte[] png = Files.readAllBytes(Paths.get("src/main/assets/suits/suit1.png"));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        byte[] list = "[A,B,C]".replaceAll("\\w", "{'name':'$0','image':'" + base + "$0.png','link':'https://l/?id=$0'}").getBytes();
        server.createContext("/", x -> {
            String p = x.getRequestURI().getPath();
            byte[] b = p.endsWith(".png") ? png : p.equals("/apps") ? list : "[]".getBytes();
            x.sendResponseHeaders(p.equals("/bad") ? 500 : 200, b.length);
            try (OutputStream o = x.getResponseBody()) {
                o.write(b);
            }
        });
        server.start();
        app.getRequestQueue().addRequestFinishedListener(r -> done.incrementAndGet());
    }

    @After
    public void stop() {
        server.stop(0);
        RemoteSettings.getInstance().setAppPromotionUrl(null);
    }

    PhotoFrameMenu menu(String path) {
        System.clearProperty("remoteconfig.file");
        RemoteSettings.getInstance().setAppPromotionUrl(path == null ? null : base + path);
        PhotoFrameMenu m = Robolectric.buildActivity(PhotoFrameMenu.class).setup().get();
        shadowOf(m).getNextStartedActivity();
        return m;
    }

    @Test
    public void gridShowsAppsAndTapOpensReferrerLink() throws Exception {
        PhotoFrameMenu m = menu("apps");
        GridView g = m.findViewById(R.id.promotional_gridview);
        Wait.until(() -> g.getChildCount() == 3);
        assertEquals(View.VISIBLE, m.findViewById(R.id.ads_container).getVisibility());
        String v = m.getString(R.string.app_name) + "_PhotoFrameMenu";
        Set<String> names = new TreeSet<>();
        for (int i = 0; i < 3; i++) {
            View cell = g.getChildAt(i);
            Wait.until(() -> ((ImageView) cell.findViewById(R.id.image_view)).getDrawable() != null);
            String n = ((TextView) cell.findViewById(R.id.text_view_prom)).getText().toString();
            names.add(n);
            g.performItemClick(cell, i, i);
            Wait.until(() -> shadowOf(m).peekNextStartedActivity() != null);
            assertEquals("https://l/?id=" + n + "&referrer=utm_source%3D" + v + "%26utm_medium%3Dicon%26utm_content%3D" + v,
                    shadowOf(m).getNextStartedActivity().getDataString());
        }
        assertEquals("[A, B, C]", names.toString());
    }

    @Test
    public void emptyMissingOrFailingListLeavesGridHidden() throws Exception {
        PhotoFrameMenu m = menu("empty");
        Wait.until(() -> ShadowToast.showedToast("0"));
        assertEquals(View.GONE, m.findViewById(R.id.ads_container).getVisibility());
        for (String p : new String[]{"bad", null}) {
            int n = done.get();
            m = menu(p);
            if (p != null) Wait.until(() -> done.get() > n);
            assertEquals(View.GONE, m.findViewById(R.id.ads_container).getVisibility());
            m.findViewById(R.id.btnFolder).performClick();
            assertNotNull(shadowOf(m).getNextStartedActivity());
        }
    }

    @Test
    public void appImageLoaderAndTags() throws Exception {
        ImageLoader l = app.getImageLoader();
        assertSame(l, app.getImageLoader());
        String u = base + "a.png";
        l.get(u, ImageLoader.getImageListener(new ImageView(app), 0, 0));
        Wait.until(() -> l.isCached(u, 0, 0));
        StringRequest a = new StringRequest(u, s -> { }, null), b = new StringRequest(u, s -> { }, null);
        app.addToRequestQueue(a, "");
        app.addToRequestQueue(b, "x");
        assertEquals(MyApp.TAG, a.getTag());
        assertEquals("x", b.getTag());
    }
}
