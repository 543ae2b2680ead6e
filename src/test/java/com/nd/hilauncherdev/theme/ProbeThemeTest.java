package com.nd.hilauncherdev.theme;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.nd.hilauncherdev.datamodel.ThemeStorage;
import com.nd.hilauncherdev.theme.data.ThemeFileUtil;
import com.nd.hilauncherdev.theme.util.ThemeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ProbeThemeTest {

    static File zip(File dir, String name, String xml) throws Exception {
        File f = new File(dir, name);
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(f));
        out.putNextEntry(new ZipEntry("panda_theme.xml"));
        out.write(xml.getBytes("UTF-8"));
        out.closeEntry();
        out.putNextEntry(new ZipEntry("res/drawable/wallpaper.b"));
        out.write(new byte[]{1,2,3});
        out.closeEntry();
        out.close();
        return f;
    }

    static void dump(com.nd.hilauncherdev.kitset.parser.JsonNode n, String ind) { System.out.println("PROBE node " + ind + n.getName() + "=" + n.getValue() + " parent=" + (n.getParent()==null?null:n.getParent().getName()) + " kids=" + n.getChildren().size()); for (com.nd.hilauncherdev.kitset.parser.JsonNode c : n.getChildren()) dump(c, ind + "  "); }
    @Test public void installApply() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        org.robolectric.shadows.ShadowLog.stream = System.out;
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        System.out.println("PROBE themes dir " + ThemeStorage.THEMES_DIR);
        File dir = new File(ThemeStorage.DOWNLOADS_DIR); dir.mkdirs();
        File z = zip(dir, "blue.apt", "<theme-config name=\"蓝色\" en_name=\"Blue\" id_flag=\"blue_1\" version=\"2\"><workspace><textcolor>#FF00FF00</textcolor></workspace><keyConfig><item><intent>show_dock_text</intent><text>1</text></item></keyConfig></theme-config>");
        try {
            String r = ThemeManager.installAptTheme(z.getAbsolutePath());
            System.out.println("PROBE install -> " + r + " id=" + ThemeManager.getThemeIdByName(app, "Blue"));
            String id = ThemeManager.getThemeIdByName(app, "Blue");
            String xp = ThemeStorage.THEMES_DIR + "蓝色/panda_theme.xml";
            System.out.println("PROBE content " + com.nd.hilauncherdev.theme.loader.ThemeLoader.getInstance().readFileContent(xp));
            System.out.println("PROBE parsed " + com.nd.hilauncherdev.theme.loader.ThemeLoader.getInstance().loadFromFile(xp).getConfigMap());
            com.nd.hilauncherdev.kitset.parser.JsonNode rn = com.nd.hilauncherdev.kitset.parser.JsonParser.parse(com.nd.hilauncherdev.theme.loader.ThemeLoader.getInstance().readFileContent(xp));
            dump(rn, "");
            System.out.println("PROBE cfg " + ThemeFileUtil.getAptTheme(id).getConfigMap()+ " path=" + ThemeFileUtil.getAptTheme(id).getPath() + " files=" + java.util.Arrays.toString(new File(ThemeStorage.THEMES_DIR).list()));
            ThemeManager.applyThemeWithOutWaitDialog(app, id, false, true, false);
            System.out.println("PROBE cur " + ThemeFileUtil.getCurrentTheme().getId() + ThemeFileUtil.getCurrentTheme().getConfigMap());
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("PROBE applied " + ThemeUtils.getCurrentThemeId(app) + " color=" + Integer.toHexString(ThemeManager.getThemeIconTextColor()) + " dock=" + ThemeManager.isThemeShowDockText() + " applying=" + ThemeManager.isApplyingThemeWithWaitDialog);
            for (Intent i : shadowOf(app).getBroadcastIntents()) System.out.println("PROBE bc " + i);
            ThemeManager.applyThemeWithOutWaitDialog(app, "0", false, false, false);
            System.out.println("PROBE reset " + ThemeUtils.getCurrentThemeId(app) + " color=" + Integer.toHexString(ThemeManager.getThemeIconTextColor()));
        } catch (Throwable t) { t.printStackTrace(System.out); }
    }
}
