/*
 * Robolectric tests of the font screens, run with mounted storage and no active network unless a
 * test turns one on. A font folder written under FontPaths.fontDir is listed, opened to its
 * preview, and applied through a broadcast that carries its file path. Removing that folder must
 * show the empty hint. The download manager's font action must open FontMainActivity. The search
 * screen's offline error, request URL, parsing of PAGE and opening of an online detail are also
 * covered. MyPhoneTestSupport.drainPool follows each FontMainActivity build so background scans
 * finish before lists are read.
 */
package com.nd.hilauncherdev.myphone.font.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.nd.android.pandahome.hd.R;
import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.myphone.MyPhoneTestSupport;
import com.nd.hilauncherdev.myphone.font.helper.FontPaths;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadFileType;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FontMainActivityTest {
    /** A page of fonts as the font server answers it: one free, one paid ("free" 1). */
    private static final String PAGE = "{\"Code\":0,\"Result\":{\"atLastPage\":true,\"imgPrefix\":\"file:///none/\","
            + "\"downloadUrl\":\"http://fonts.example/down?\",\"items\":["
            + "{\"resId\":21,\"resName\":\"Song\",\"previewUrl\":\"p1\",\"postersUrl\":\"s1\",\"fontNameUrl\":\"n1\",\"desc\":\"d\","
            + "\"price\":\"0\",\"free\":0,\"author\":\"A\",\"para\":\"id=21\",\"size\":\"2MB\"},"
            + "{\"resId\":22,\"resName\":\"Hei\",\"previewUrl\":\"p2\",\"postersUrl\":\"s2\",\"fontNameUrl\":\"n2\",\"desc\":\"d\","
            + "\"price\":\"5\",\"free\":1,\"author\":\"B\",\"para\":\"id=22\",\"size\":\"3MB\"}]}}";
    private Context app;

    @Before
    public void setUp() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        app = RuntimeEnvironment.getApplication();
        // A null active network starts every test offline; searchResultsOpenDetail relies on that
        // for its error text.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /** An installed font is listed, opens to its preview, and applying it tells the launcher its file. */
    /** A downloaded font's button in the download manager opens the fonts. */
    @Test
    public void downloadedFontOpensTheFonts() {
        // A bare built Activity is enough to receive the startActivity call made by the font file
        // type's action, which runs here with null for both other arguments.
        Activity manager = Robolectric.buildActivity(Activity.class).get();
        DownloadFileType.FILE_FONT.getAction().execute(manager, null, null);
        assertEquals(FontMainActivity.class.getName(), shadowOf(manager).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void localFontOpensAndApplies() throws Exception {
        // A local font is a folder under fontDir: font.json names the font file, kai.ttf, and the
        // preview, "preview", which matches preview.png written below.
        File dir = new File(FontPaths.fontDir, "kai");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "font.json"))) {
            out.write(("{\"resId\":5,\"resName\":\"Kai\",\"fontName\":\"kai.ttf\",\"size\":\"2MB\",\"iconPreviewName\":\"preview\","
                    + "\"iconFontName\":\"name\",\"describe\":\"d\"}").getBytes("UTF-8"));
        }
        try (FileOutputStream out = new FileOutputStream(new File(dir, "preview.png"))) {
            // An 8 by 8 PNG gives the preview a real image to decode.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The font file can be empty, since applying sends only its path.
        new File(dir, "kai.ttf").createNewFile();

        FontMainActivity main = Robolectric.buildActivity(FontMainActivity.class).setup().get();
        // Lets the local scan finish so the adapter count is final.
        MyPhoneTestSupport.drainPool();
        assertEquals(1, main.localView.listView.getAdapter().getCount());
        main.localView.listView.performItemClick(null, 0, 0);
        Intent open = shadowOf(main).getNextStartedActivity();
        FontLocalInfoActivity info = Robolectric.buildActivity(FontLocalInfoActivity.class, open).setup().get();
        assertEquals("Kai", ((TextView) info.findViewById(R.id.font_title)).getText().toString());

        info.findViewById(R.id.font_btn_apply).performClick();
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent apply = null;
        // Keeps the last broadcast with the apply action, among all the ones the app has sent so
        // far.
        for (Intent intent : sent) {
            if ("nd.panda.action.internal.ACTION_MODIFY_APP_NAME_FONT".equals(intent.getAction())) {
                apply = intent;
            }
        }
        // The path sent is the font's folder joined with the fontName from font.json.
        assertEquals(dir.getPath() + "/kai.ttf", apply.getStringExtra("fontStylePath"));
        assertTrue(info.isFinishing());
    }

    /** With no font installed the local page shows that there are no fonts. */
    @Test
    public void noLocalFontShowsTheEmptyHint() throws Exception {
        // Deleting the whole font folder means the scan finds no font, whatever earlier tests left
        // on the card.
        FileUtil.deleteDirectory(FontPaths.fontDir);
        FontMainActivity main = Robolectric.buildActivity(FontMainActivity.class).setup().get();
        MyPhoneTestSupport.drainPool();
        assertTrue(MyPhoneTestSupport.showsText(main.localView, main.getString(R.string.font_no_data_msg)));
    }

    /** Search offline shows the network error; a search asks for the keyword's first page; found fonts list and one opens its online detail. */
    @Test
    public void searchResultsOpenDetail() throws Exception {
        FontSearchActivity search = Robolectric.buildActivity(FontSearchActivity.class).setup().get();
        // Runs the main-thread work posted during setup so the offline state is on screen.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(MyPhoneTestSupport.showsText(search.getWindow().getDecorView(), search.getString(R.string.frame_viewfacotry_net_break_text)));

        // Mode and keyword are set directly instead of being typed into the search field.
        search.mode = 1;
        search.keyword = "宋体";
        // buildUrl must put the keyword in percent-encoded UTF-8 and ask for page 1.
        assertTrue(search.buildUrl().contains("key=%E5%AE%8B%E4%BD%93&pi=1&"));
        // parseSearchResult returns true for PAGE, and showState(0) then puts the results on
        // screen.
        assertTrue(search.parseSearchResult(new JSONObject(PAGE)));
        search.showState(0);
        // Position 1 is Hei, the paid item; the detail activity is built from the intent this
        // click starts.
        search.onItemClick(null, null, 1, 1);
        FontNetInfoActivity detail = Robolectric.buildActivity(FontNetInfoActivity.class,
                shadowOf(search).getNextStartedActivity()).setup().get();
        assertEquals("Hei", ((TextView) detail.findViewById(R.id.font_title)).getText().toString());
        // Both the title view and the detail's current item must be the clicked font.
        assertEquals("Hei", detail.currentItem.getResName());
    }
}
