package com.nd.hilauncherdev.plugin;

import android.content.Context;

import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.theme.data.AptThemeInfo;
import com.nd.hilauncherdev.theme.data.ThemeFileUtil;
import com.nd.hilauncherdev.theme.data.ThemeInfo;
import com.nd.hilauncherdev.theme.loader.ThemeLoader;
import com.nd.hilauncherdev.theme.util.ThemeUtils;

import java.util.List;

/**
 * 供第三方查询主题：把主题信息写成xml文件
 * <themes><theme id="" name="" en_name="" current="true|false"/>...</themes>
 */
public class ThemeAssitManager {

	/** 全部已安装主题写入path */
	static final int MODE_ALL = 0;
	/** path处的主题包写入path.xml */
	static final int MODE_PACKAGE = 1;
	/** 指定id的主题写入path */
	static final int MODE_THEME = 2;

	public void saveThemeXml(Context context, String path, int mode, String themeId) throws Exception {
		String current = ThemeUtils.getCurrentThemeId(context);
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<themes>\n");
		String target = path;
		if (mode == MODE_PACKAGE) {
			AptThemeInfo info = ThemeLoader.getInstance().loadFromFile(path);
			appendTheme(xml, info.getThemeId(), info.getName(), info.getEnName(), current);
			target = path + ".xml";
		} else if (mode == MODE_THEME) {
			AptThemeInfo info = ThemeFileUtil.getAptTheme(themeId);
			if (info == null)
				throw new IllegalArgumentException("theme not installed: " + themeId);
			appendTheme(xml, themeId, info.getName(), info.getEnName(), current);
		} else {
			List<ThemeInfo> themes = ThemeFileUtil.getAllThemes();
			for (ThemeInfo theme : themes)
				appendTheme(xml, theme.id, theme.name, theme.enName, current);
		}
		xml.append("</themes>\n");
		FileUtil.createParentDirs(target);
		if (!FileUtil.writeTextFile(target, xml.toString(), false))
			throw new IllegalStateException("cannot write " + target);
	}

	private static void appendTheme(StringBuilder xml, String id, String name, String enName, String current) {
		xml.append("  <theme id=\"").append(escape(id)).append("\" name=\"").append(escape(name)).append("\" en_name=\"")
				.append(escape(enName)).append("\" current=\"").append(id != null && id.equals(current)).append("\"/>\n");
	}

	private static String escape(String text) {
		if (text == null)
			return "";
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
