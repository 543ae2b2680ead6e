/*
 * Stores icon bitmaps as PNG files under the external storage root in
 * ndcommplatform/icon/<folder>. File names take the form url_type_label, which loadAll parses back
 * into NdIcon entries. Reads go through a static WeakHashMap keyed by absolute path and shared by
 * all instances, and deletes evict from it. Reading an icon refreshes its file's modification
 * time, and clearExpired removes files that are empty or unused for longer than the validity
 * period. Each public operation does nothing, or returns null, false or an empty list, when
 * external storage is not mounted.
 */
package com.nd.commplatform.request;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.nd.commplatform.entry.NdIcon;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.WeakHashMap;

/**
 * 图标储存器，主要功能是对图标进行存储、读取、删除和应存储空间大小进行控制。<br>
 * 
 */
public class DiskIconStore
{
    
    /**
     * 加载本地缓存内存内的图标<br>
     * 如果图标不存在，则从硬盘中加载。<br>
     */
    private static Bitmap loadBitmap(String filePath, int iconType)
    {
        // The map holds its keys weakly, and the key stored below is a new String that nothing
        // else references. An entry can therefore vanish at any garbage collection, after which
        // the file is decoded again.
        if (memoryCache == null)
            memoryCache = new WeakHashMap<String, Bitmap>();
        
        Bitmap b = memoryCache.get(filePath);
        if (b == null)
            try
            {
                BitmapFactory.Options op = new BitmapFactory.Options();
                op.inScaled = false;
                op.inSampleSize = 1;
                op.inJustDecodeBounds = false;
                // decodeFile returns null for a missing or undecodable file. That null is cached
                // too and behaves like a miss on the next call.
                b = BitmapFactory.decodeFile(filePath, op);
                memoryCache.put(new String(filePath), b);
                return b;
            }
            catch (Exception e)
            {
                return null;
            }
        else
            return b;
    }
    
    /**
     * 从内存中删除图标缓存<br>
     */
    private static void removeFromMemory(String filePath)
    {
        if (memoryCache != null)
            memoryCache.remove(filePath);
    }
    
    private NdIcon parseIcon(String path)
    {
        NdIcon toRet = null;
        // Example: "pic_2_abc" gives url pic, type 2 and label abc. Names with extra underscores,
        // or with an empty last part (split drops trailing empty strings), fail isValidNameParts
        // and give null. A non-numeric middle part throws, which loadAll turns into an empty list.
        String[] array = path.split("_");
        if (isValidNameParts(array))
        {
            toRet = new NdIcon();
            toRet.setUrl(array[0]);
            toRet.setType(Integer.parseInt(array[1]));
            toRet.setLabel(array[2]);
            toRet.setBitmap((Bitmap) null);
            // 此处不加载Bitmap
        }
        
        return toRet;
    }
    
    /**
     * 构造图标文件的绝对路径
     * 
     * @param bitmapFileName
     *            图标文件名称
     * @return 图标文件的绝对路径
     */
    private String buildFilePath(String bitmapFileName)
    {
        // Same layout as buildFolderPath plus the file name. basePath is set only by init, so it
        // stays null if storage was not mounted at construction.
        String rootPath = this.basePath;
        String fileAbsPath = new StringBuilder(100).append(rootPath).append(File.separator).append(
                "ndcommplatform/icon").append(File.separator).append(this.folder).append(
                File.separator).append(bitmapFileName).toString();
        return fileAbsPath;
    }
    
    /**
     * 返回装载缓存的sdcard是否已经被装载
     * 
     * @return true表示已经装载
     */
    private static boolean isExternalMounted()
    {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
            return true;
        else
            return false;
    }
    
    /**
     * 构造sdcard中，本模块使用的系统文件夹
     * 
     * @return 目录绝对路径
     */
    private String buildFolderPath()
    {
        String rootPath = this.basePath;
        int capacity = 100;
        return new StringBuilder(capacity).append(rootPath).append(File.separator).append(
                "ndcommplatform/icon").append(File.separator).append(folder)
                .append(File.separator).toString();
    }
    
    /**
     * 返回图标的Bitmap对象<br>
     */
    public Bitmap getBitmap(String bitmapFileName, int iconType)
    {
        Bitmap resBitmap = null;
        if (isExternalMounted())
        {
            String fileAbsPath = buildFilePath(bitmapFileName);
            try
            {
                
                resBitmap = loadBitmap(fileAbsPath, iconType);
                File file = new File(fileAbsPath);
                // isCacheValid measures age from this time, so icons that are read keep getting a
                // new validity period.
                file.setLastModified(System.currentTimeMillis()); // 更新最后使用时间戳
            }
            catch (Exception e)
            { /*
               * 当装载图标的过程中发生任何异常，则不装载此图标，返回null。
               */
            }
        }
        return resBitmap;
    }
    
    /**
     * 初始化此存储器。该方法必须在其它方法使用之前使用才能生效。<br>
     */
    public void init()
    {
        if (isExternalMounted())
        {
            try
            {
                basePath = Environment.getExternalStorageDirectory().getPath();
                if (basePath == null || basePath.equals(""))
                {
                    basePath = "/sdcard";
                }
                new File(buildFolderPath()).mkdirs(); // 创建存放图标的文件夹
            }
            catch (Exception re)
            {
            }
        }
    }
    
    /**
     * 删除图标文件
     * 
     * @return true表示删除成功，false表示失败
     */
    public boolean deleteIcon(String bitmapFileName)
    {
        boolean toRet = false;
        if (isExternalMounted())
        {
            String fileAbsPath = buildFilePath(bitmapFileName);
            try
            {
                
                File file = new File(fileAbsPath);
                if (file.exists() == true)
                {
                    toRet = file.delete();
                    removeFromMemory(fileAbsPath);
                }
                else
                {
                    toRet = true;
                }
                
            }
            catch (Exception ex)
            {
            }
        }
        return toRet;
    }
    
    /**
     * 储存图标的Bitmap对象到本地磁盘。<br>
     */
    public boolean saveBitmap(String bitmapFileName, Bitmap bitmap)
    {
        boolean toRet = false;
        if ((bitmapFileName != null) && (bitmapFileName.length() != 0) && (bitmap != null)
                && (isExternalMounted()))
        {
            String fileAbsPath = buildFilePath(bitmapFileName);
            try
            {
                // The bitmap is compressed into memory before the old file is removed, so an
                // exception during compression leaves the old file in place.
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                File outputFile = new File(fileAbsPath);
                if (outputFile.exists() == true)
                {
                    outputFile.delete();
                }
                outputFile.createNewFile();
                FileOutputStream fos = new FileOutputStream(outputFile);
                fos.write(baos.toByteArray());
                fos.close();
                toRet = true;
            }
            catch (Exception re)
            {
            }
        }
        return toRet;
    }
    
    /**
     * parentPath must end with a separator, as buildFolderPath's result does. Returns true when
     * the file is absent or was just removed for age or zero length, and false for directories,
     * kept files or errors.
     */
    boolean isCacheValid(String parentPath, String fileName)
    {
        boolean toRet = true;
        String filePath = new StringBuilder(parentPath).append(fileName).toString();
        try
        {
            File file = new File(filePath);
            if (file.exists() == false)
            {
                return toRet;
            }
            
            if (file.isDirectory())
            {
                return false;
            }
            long lastModified = file.lastModified();
            
            long now = System.currentTimeMillis();
            if (now > lastModified)
            {
                long diff = now - lastModified;
                // The number of whole days since last use must exceed ICON_VALID_PERIOD. For
                // example, 15.9 days truncates to 15 and the file is kept, while 16 days removes
                // it. A modification time in the future skips this age check.
                if (diff / (24 * 60 * 60 * 1000L) > DiskIconStore.ICON_VALID_PERIOD)
                {
                    // deleteIcon rebuilds the same path from this instance's folder and also
                    // evicts the memory entry. The zero-length branch below deletes the file
                    // directly, without eviction.
                    deleteIcon(fileName);
                    return toRet;
                }
            }
            
            if (file.length() <= 0)
            {
                file.delete();
                return toRet;
                
            }
        }
        catch (Exception ex)
        {
        }
        return false;
    }
    
    boolean isValidNameParts(String[] array)
    {
        return array.length == 3;
    }
    
    /**
     * 读取本地所有的图标文件信息<br>
     * 如果sdcard中不存在图标，则返回空List
     * 
     * @return NdIcon的list
     */
    public ArrayList loadAll()
    {
        // root.list() gives null when the folder does not exist. The resulting exception is caught
        // like a bad type number and yields an empty list. Each name is parsed twice, once to test
        // it and once to keep it.
        if (isExternalMounted() == false)
        {
            return new ArrayList();
        }
        String rootPath = buildFolderPath();
        
        File root = new File(rootPath);
        
        ArrayList list = new ArrayList();
        try
        {
            String[] fileList = root.list();
            for (int i = 0; i < fileList.length; i++)
            {
                if (parseIcon(fileList[i]) != null)
                {
                    list.add(parseIcon(fileList[i]));
                }
            }
        }
        catch (Exception re)
        {
            list.clear();
        }
        return list;
    }
    
    /**
     * The constructor runs init, so when storage is mounted every instance resolves basePath and
     * creates its folder immediately.
     */
    public DiskIconStore(String folder)
    {
        this.folder = folder;
        init();
    }
    
    /**
     * 删除过期或无效的图标文件
     */
    public void clearExpired()
    {
        if (isExternalMounted())
        {
            String parentPath = buildFolderPath();
            File parentFile = new File(parentPath);
            String nameList[] = parentFile.list();
            if (nameList != null)
            {
                for (String fileName : nameList)
                {
                    // Called only for its side effect of deleting expired or empty files; the
                    // result is ignored.
                    isCacheValid(parentPath, fileName);
                }
            }
            
        }
    }
    
    private String folder;
    
    private static final int ICON_VALID_PERIOD = 15; // 失效时间为15天
    
    private String basePath;
    
    private static WeakHashMap<String, Bitmap> memoryCache = null;
    
    private static int counter = 0;
}
