/*
 * Reads the preset recommendation list from the assets file channel_recommend.xml and turns each
 * valid entry into a RecommendMeta. It then copies the files each entry needs to writable storage.
 * loadRecommends parses the text with JsonNode2 and fills each meta through parseBasicInfo and
 * parseLayoutInfo. It keeps only entries whose validate() leaves errors empty, then calls
 * prepareLocalAssets. The static listLoaded flag is set at the end, so
 * RecommendWrapper.insertShortcuts runs the load only once while the class stays loaded.
 */
package com.nd.hilauncherdev.recommend;

import android.content.Context;
import android.util.Log;

import com.nd.hilauncherdev.datamodel.PandaPaths;
import com.nd.hilauncherdev.kitset.parser.JsonNode2;
import com.nd.hilauncherdev.kitset.util.FileUtil;
import com.nd.hilauncherdev.kitset.util.TelephoneUtil;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

/**
 * <p>预制数据加载</p>
 */
class RecommendLoader {

    // 预制数据是否加载开关, true为已加载 false为未加载
    public static boolean listLoaded = false;

	/**
	 * Directory for apks copied out of assets when apkPathSrc is "local".
	 * RecommendWrapper.installRecommend reads them back from here as its fallback.
	 */
	public static final String recommendDir = PandaPaths.HD_DIR + "/recommend/";
    
	/**
     * <p>预制数据加载</p>
	 */
	public static ArrayList loadRecommends(Context context) {
		
		ArrayList list = null;
		StringBuilder sb = new StringBuilder();

		BufferedReader sReader = null;
		try {
			sReader = new BufferedReader(new InputStreamReader(context.getAssets().open("channel_recommend.xml")));
			String line;
			// Lines are joined without separators. A missing or unreadable asset is only logged,
			// which leaves sb empty for the parser.
			while ((line = sReader.readLine()) != null) {
				sb.append(line);
			}
		} catch (IOException ex) {
			Log.i("RecommendWrapper", "load assets/channel_recommend.xml ioException.");
		} finally {
			if (null != sReader) {
				try {
					sReader.close();
				} catch (IOException ex) {
				}
			}
		}
		
		JsonNode2 root = JsonNode2.parse(sb.toString(), (Hashtable) null);
		if (null != root) {
			root = root.child("recommend_list");
		}
		// A null root, a missing recommend_list or no children returns null before listLoaded is
		// set, so a later insertShortcuts call loads again.
		if (null == root || root.getChildren() == null) {
			return null;
		}

		list = new ArrayList();
		Vector rcommends = root.getChildren();

		for (int i = 0; i < rcommends.size(); i++) {
			JsonNode2 item = (JsonNode2) rcommends.get(i);
			if (null == item) {
				continue;
			}
			RecommendMeta meta = new RecommendMeta();
			// apk 信息解析
			parseBasicInfo(meta, item.child("apk"));
			// launcher 信息解析
			parseLayoutInfo(meta, item.child("launcher"));
			// 检查数据完整性
			meta.validate();
			// Entries whose validate() recorded any error are logged with their 1-based position
			// and dropped. For example, the third item logs as "load 3 recommend error:".
			if (meta.errors.length() > 0) {
				Log.i("RecommendWrapper", "load " + (i + 1) + " recommend error:" + meta.errors.toString());
			} else {
				list.add(meta);
			}
		}
		
		// 加载本地资源
        prepareLocalAssets(context, list);
        
        listLoaded = true;
		return list;
	}
	
	
	/**
	 * 准备本地预制数据
	 */
	private static void prepareLocalAssets(Context context, ArrayList list) {

		if (null == list || list.isEmpty()) {
			return;
		}
		
		for (int i=0;i<list.size();i++){
			RecommendMeta meta = (RecommendMeta)list.get(i);
			if (null == meta) {
				continue;
			}
			
			// Only "local" apks are copied to external storage, but every entry's icon is copied
			// to app-private files whatever its source.
			if (meta.apkPathSrc.equals("local")) {
				copyLocalApk(context, meta);
			}
			copyIconAsset(context, meta);
		}
	}
	
	/**
	 * 复制本地apk
	 */
	private static void copyLocalApk(Context context, RecommendMeta meta){
		if (!TelephoneUtil.isExternalStorageMounted()) {
			return;
		}
		
		FileUtil.createDir(recommendDir);
		// Any earlier copy is deleted first, so the saved file always comes from the current
		// asset. Failures while opening or saving are ignored silently.
		FileUtil.deleteFile(recommendDir + meta.apkPath);
		
		InputStream sInputStream = null;
		try {
			sInputStream = context.getAssets().open(meta.apkPath);
			FileUtil.saveStream(sInputStream, recommendDir + meta.apkPath);
		} catch (IOException ex) {
		} finally {
			if (null != sInputStream) {
				try {
					sInputStream.close();
				} catch (IOException e) {
				}
			}
		}
	}


    /**
     * assets 中的图标复制到可写目录data/file
     */
    private static void copyIconAsset(Context context, RecommendMeta meta) {
        FileOutputStream sOuputStream = null;
        InputStream sInputStream = null;
        try {
            sInputStream = context.getAssets().open(meta.applicationIcon);
            // The icon is written under the same name as the asset, so loadIcon can fall back to
            // openFileInput with applicationIcon when the asset cannot be read.
            sOuputStream = context.openFileOutput(meta.applicationIcon, Context.MODE_WORLD_READABLE);

            int num;
            byte[] bytes = new byte[1024];
            while ((num = sInputStream.read(bytes)) != -1) {
                sOuputStream.write(bytes, 0, num);
            }
            sOuputStream.flush();
        } catch (IOException e) {
        } finally {
            if (null != sInputStream) {
                try {
                    sInputStream.close();
                } catch (IOException e) {
                }
            }
            if (null != sOuputStream) {
                try {
                    sOuputStream.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * <p>基本信息解析</p>
     * @param meta {@code RecommendMeta} 解析入参
     * @param item {@code JsonNode2} 解析原始数据
     */
    private static void parseBasicInfo(RecommendMeta meta, JsonNode2 item) {
        if (null == item) {
            return;
        }
        meta.packageName = item.getString("package_name", null);
        meta.mainActivity = item.getString("main_activity", null);
        meta.applicationName = item.getString("app_name", null);
        meta.applicationEnName = item.getString("app_enname", null);
        meta.applicationIcon = item.getString("app_icon", null);
        JsonNode2 apkNode = item.child("apk_path");
        if (null != apkNode) {
            // apk_path carries its value as text and its source kind in the src attribute
            // ("local", "http" or "forward_http"). That attribute selects the install branch in
            // RecommendWrapper.installRecommend.
            meta.apkPath = apkNode.getValue();
            meta.apkPathSrc = apkNode.getAttribute("src");
        }
    }

    /**
     * <p>桌面布局数据解析</p>
     * @param meta {@code RecommendMeta} 解析入参
     * @param item {@code JsonNode2} 解析原始数据
     */
    private static void parseLayoutInfo(RecommendMeta meta, JsonNode2 item) {
        if (null == item) {
            return;
        }
        try {
            // Each layout field is parsed separately. A missing key yields -1, and a non-numeric
            // value is swallowed, so that field keeps whatever RecommendMeta starts with.
            meta.screen = Integer.parseInt(item.getString("screen", "-1"));
        } catch (Exception e) {
        }
        try {
            meta.x = Integer.parseInt(item.getString("x", "-1"));
        } catch (Exception e) {
        }
        try {
            meta.y = Integer.parseInt(item.getString("y", "-1"));
        } catch (Exception e) {
        }
        try {
            meta.spanX = Integer.parseInt(item.getString("span_x", "-1"));
        } catch (Exception e) {
        }
        try {
            meta.spanY = Integer.parseInt(item.getString("span_y", "-1"));
        } catch (Exception e) {
        }
    }


}
