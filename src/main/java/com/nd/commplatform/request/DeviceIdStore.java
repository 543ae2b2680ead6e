/*
 * Supplies a device identifier. For a device whose udid or SIM number matches an encoded constant,
 * it resolves a generated id (the decoded prefix plus a random UUID) and pads it with random
 * characters; other devices get DeviceUtil's udid. The generated id is kept encrypted and
 * Base64-encoded, in a file on external storage when it is mounted or in app-private storage
 * otherwise. A last-modified time saved in shared preferences must match before a stored id is
 * returned. Each string constant is stored encoded and decoded with DeviceUtil.decode where it is
 * used, except that Encryptor is built from the encoded prefix itself.
 */
package com.nd.commplatform.request;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class DeviceIdStore
{

    /**
     * Compared, after decoding, with DeviceUtil's udid in isSpecialDevice.
     */
    private static String specialDeviceId1 = "CCCECFCDC9CFCFCFCFCFCFCFCFCFCF";
    
    /**
     * Compared, after decoding, with the SIM number in isSpecialDevice.
     */
    private static String specialDeviceId2 = "CFCFCFCFCFCFCFCFCFCFCFCFCFCFCF";
    
    /**
     * When decoded, it begins every generated id and must appear in a decrypted id for that id to
     * be accepted. In its encoded form it is the value passed to Encryptor.
     */
    private String  prefix = "9C9092D1919BD1";
    
    private String  internalFileName = "919BA08C9A9C8C";
    
    private String  packageFilePrefix = "D09B9E8B9ED09B9E8B9ED0";
    
    private String  packageFileSuffix = "D09996939A8CD0919BA08C9A9C8C";
    
    /**
     * Used as the storage root only when the external storage directory path is null or empty.
     */
    private String  defaultStorageRoot = "D08C9B9C9E8D9B";
    
    private String  externalFolderName = "919B9C9092928F939E8B99908D92";
    
    private String  externalFileName = "968B87";
    
    private String  prefsName = "919BA0988A96";
    
    /**
     * Preference key for the external id file's saved modification time; internalTimestampKey
     * below has the same role for the internal id.
     */
    private String  externalTimestampKey = "8C9B9C9E8D9BAB96929A";
    
    private String  internalTimestampKey = "9E8F8FAB96929A";
    
    /**
     * For a matching device, this returns null when resolveId finds no usable id. Example: a
     * resolved id "abcde" becomes "ab", two filler characters, "cd", two more, then "e". An id of
     * n characters grows to n + 2*(n/2), using integer division.
     */
    public String getFormattedId(Context context)
    {
        String s;
        if (isSpecialDevice(context))
        {
            s = resolveId(context);
            if (s != null)
            {
                StringBuffer stringBuffer = new StringBuffer();
                for (int i = 0; i < s.length(); i++)
                {
                    stringBuffer.append(s.charAt(i));
                    if (i % 2 == 1)
                    {
                        // two random filler characters after every pair
                        char j = (char) DeviceUtil.randomCode();
                        stringBuffer.append(j);
                        char k = (char) DeviceUtil.randomCode();
                        stringBuffer.append(k);
                    }
                }
                
                s = stringBuffer.toString();
            }
        }
        else
        {
            s = DeviceUtil.getUdid(context);
        }
        return s;
    }
    
    /**
     * Joins the root, folder name and file name with the platform separator. Writing, reading and
     * the timestamp checks all use this path, so the three parts must stay consistent.
     */
    private String getIdFilePath()
    {
        String storageRoot = Environment.getExternalStorageDirectory().getPath();
        if (storageRoot == null || storageRoot.equals(""))
        {
            storageRoot = DeviceUtil.decode(defaultStorageRoot);
        }
        return new StringBuilder(storageRoot).append(File.separator).append(
                DeviceUtil.decode(externalFolderName)).append(File.separator).append(
                DeviceUtil.decode(externalFileName)).toString();
    }
    
    /**
     * Replaces any existing file. mkdir creates only the last folder level. I/O failures are
     * ignored, so callers cannot tell whether the file was written.
     */
    private void writeExternalIdFile(String idString)
    {
        String path = getIdFilePath();
        File outputFile = new File(path);
        if (outputFile.exists() == true)
        {
            outputFile.delete();
        }
        try
        {
            outputFile.getParentFile().mkdir();
            outputFile.createNewFile();
            FileOutputStream writer = new FileOutputStream(outputFile);
            byte[] byteId = idString.getBytes("utf-8");
            writer.write(byteId);
            writer.flush();
            writer.close();
        }
        catch (IOException e)
        {}
    }
    
    /**
     * Writes into the app's private files area, replacing earlier content; I/O failures are
     * ignored.
     */
    private void writeInternalIdFile(String idString, Context context)
    {
        try
        {
            int mode = Context.MODE_PRIVATE;
            FileOutputStream writer = context.openFileOutput(DeviceUtil.decode(internalFileName),
                    mode);
            byte[] byteId = idString.getBytes("utf-8");
            writer.write(byteId);
            writer.flush();
            writer.close();
        }
        catch (IOException e)
        {}
    }
    
    /**
     * Returns false if getting the editor or writing the key throws; the result of commit itself
     * is not checked.
     */
    private boolean saveExternalTimestamp(Context context, long timestamp)
    {
        boolean toRet = false;
        SharedPreferences.Editor editor = null;
        try
        {
            editor = getIdPrefsEditor(context);
            editor.putLong(DeviceUtil.decode(externalTimestampKey), timestamp);
            editor.commit();
            toRet = true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            
        }
        return toRet;
    }
    
    /**
     * Returns only the first line, or null when the file cannot be opened or read.
     */
    private String readExternalIdFile()
    {
        String cipherString = null;
        FileInputStream fileIn;
        try
        {
            fileIn = new FileInputStream(getIdFilePath());
            BufferedReader reader = new BufferedReader(new InputStreamReader(fileIn));
            cipherString = reader.readLine();
        }
        catch (IOException e)
        {
            
        }
        return cipherString;
    }
    
    /**
     * Static variant that returns null for a matching device instead of resolving the generated
     * id.
     */
    public static String getDeviceId(Context context)
    {
        String s = null;
        if (isSpecialDevice(context))
        {
        }
        else
        {
            s = DeviceUtil.getDeviceId(context);
        }
        return s;
    }
    
    private boolean saveInternalTimestamp(Context context, long timestamp)
    {
        boolean toRet = false;
        SharedPreferences.Editor editor = null;
        try
        {
            editor = getIdPrefsEditor(context);
            editor.putLong(DeviceUtil.decode(internalTimestampKey), timestamp);
            editor.commit();
            toRet = true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            
        }
        return toRet;
    }
    
    private boolean isExternalStorageMounted()
    {
        boolean toRet = false;
        String extStorageState = Environment.getExternalStorageState();
        // Only the fully mounted state counts; in any other state, resolveId falls back to
        // internal storage.
        if (extStorageState.equals(Environment.MEDIA_MOUNTED))
        {
            toRet = true;
        }
        return toRet;
    }
    
    /**
     * True whenever the private id file can be opened, whatever its content.
     */
    public boolean hasInternalIdFile(Context context)
    {
        boolean toRet = false;
        
        try
        {
            
            FileInputStream fileIn = context.openFileInput(DeviceUtil.decode(internalFileName));
            if (fileIn != null)
            {
                fileIn.close();
                toRet = true;
            }
        }
        catch (IOException e)
        {}
        
        return toRet;
    }
    
    private SharedPreferences getIdPrefs(Context context)
    {
        return context.getSharedPreferences(DeviceUtil.decode(prefsName), Context.MODE_PRIVATE);
    }
    
    private boolean externalIdFileExists()
    {
        boolean toRet = true;
        File file = new File(getIdFilePath());
        if (file.exists() != true)
        {
            toRet = false;
        }
        return toRet;
    }
    
    private SharedPreferences.Editor getIdPrefsEditor(Context context)
    {
        return getIdPrefs(context).edit();
    }
    
    /**
     * Gives the plain id only when decryption succeeds and the result contains the decoded prefix.
     * Any failure, including a missing file, gives null.
     */
    private String readExternalId()
    {
        String providedId = null;
        String cipherString = readExternalIdFile();
        // cipherString may be null when the file is missing. What Base64Codec.decode does with null
        // decides whether this line or the decrypt call throws.
        byte[] sID = Base64Codec.decode(cipherString);
        Encryptor encryptor = new Encryptor(prefix);
        try
        {
            String plainString = new String(encryptor.decrypt(sID), "UTF-8");
            if (plainString.indexOf(DeviceUtil.decode(prefix)) != -1)
            {
                providedId = plainString;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            
        }
        return providedId;
    }
    
    /**
     * Static so that getDeviceId can call it. A null udid or SIM number simply fails its
     * comparison.
     */
    private static boolean isSpecialDevice(Context context)
    {
        boolean toRet = false;
        String udid = DeviceUtil.getUdid(context);
        String sim = DeviceUtil.getSimNumber(context);
        if (udid != null && udid.equals(DeviceUtil.decode(specialDeviceId1)))
        {
            toRet = true;
        }
        else if (sim != null && sim.equals(DeviceUtil.decode(specialDeviceId2)))
        {
            toRet = true;
        }
        return toRet;
    }
    
    /**
     * Returns the unencrypted id, while the file holds its encrypted Base64 form. The saved
     * timestamp is read back from the file after writing, so hasValidTimestamp keeps matching as
     * long as the file is untouched. An exception during encryption or encoding returns null
     * before anything is written.
     */
    private String generateExternalId(Context context)
    {
        String plain = null;
        UUID uuid = UUID.randomUUID();
        plain = new StringBuilder(String.valueOf(DeviceUtil.decode(prefix))).append((uuid.toString())).toString();
        Encryptor encryptor = new Encryptor(prefix);
        try
        {
            byte[] sID = encryptor.encrypt(plain);
            String cipherString = Base64Codec.encode(sID);
            writeExternalIdFile(cipherString);
            long timestamp = new File(getIdFilePath()).lastModified();
            saveExternalTimestamp(context, timestamp);
            return plain;
        }
        catch (InvalidKeyException e)
        {
            e.printStackTrace();
        }
        catch (NoSuchPaddingException e)
        {
            e.printStackTrace();
        }
        catch (NoSuchAlgorithmException e)
        {
            e.printStackTrace();
        }
        catch (BadPaddingException e)
        {
            e.printStackTrace();
        }
        catch (IllegalBlockSizeException e)
        {
            e.printStackTrace();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            
        }
        
        return null;
    }
    
    /**
     * Requires an exact match. A file that has been rewritten, replaced or touched since the time
     * was saved fails, and so does a missing saved value (-1). File.lastModified gives 0 for a
     * missing file.
     */
    private boolean hasValidTimestamp(Context context)
    {
        boolean toRet = false;
        long savedTimestamp = getExternalTimestamp(context);
        if (savedTimestamp != -1)
        {
            long fileTimestamp = new File(getIdFilePath()).lastModified();
            if (savedTimestamp == fileTimestamp)
            {
                toRet = true;
            }
        }
        return toRet;
    }
    
    /**
     * -1 means no time was ever saved, which resolveId treats as the first run.
     */
    private long getExternalTimestamp(Context context)
    {
        long toRet = -1;
        toRet = getIdPrefs(context).getLong(DeviceUtil.decode(externalTimestampKey), -1);
        return toRet;
    }
    
    private long getInternalTimestamp(Context context)
    {
        long toRet = -1;
        toRet = getIdPrefs(context).getLong(DeviceUtil.decode(internalTimestampKey), -1);
        return toRet;
    }
    
    /**
     * Works like generateExternalId, except the file goes to private storage and the recorded time
     * is the package file's, not the id file's.
     */
    private String generateInternalId(Context context)
    {
        String plain = null;
        UUID uuid = UUID.randomUUID();
        plain = new StringBuilder(String.valueOf(DeviceUtil.decode(prefix))).append((uuid.toString())).toString();
        Encryptor encryptor = new Encryptor(prefix);
        try
        {
            byte[] sID = encryptor.encrypt(plain);
            String cipherString = Base64Codec.encode(sID);
            
            writeInternalIdFile(cipherString, context);
            
            storeInternalTimestamp(context);
            return plain;
        }
        catch (InvalidKeyException e)
        {
            e.printStackTrace();
        }
        catch (NoSuchPaddingException e)
        {
            e.printStackTrace();
        }
        catch (NoSuchAlgorithmException e)
        {
            e.printStackTrace();
        }
        catch (BadPaddingException e)
        {
            e.printStackTrace();
        }
        catch (IllegalBlockSizeException e)
        {
            e.printStackTrace();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            
        }
        
        return null;
    }
    
    /**
     * The path is the decoded prefix, then the package name, then the decoded suffix.
     * File.lastModified gives 0 when that file is missing, and 0 is saved unchanged.
     */
    private void storeInternalTimestamp(Context context)
    {
        long timestamp = -1;
        String packageFilePath = new StringBuilder(String.valueOf(DeviceUtil.decode(packageFilePrefix))).append(
                context.getPackageName()).append(DeviceUtil.decode(packageFileSuffix)).toString();
        File packageFile = new File(packageFilePath);
        timestamp = packageFile.lastModified();
        
        saveInternalTimestamp(context, timestamp);
    }
    
    /**
     * Uses the same path as storeInternalTimestamp. It returns -1 only if building the path or
     * reading the time throws, and 0 when the file is missing.
     */
    private long getPackageFileTimestamp(Context context)
    {
        long timestamp = -1;
        try
        {
            String packageFilePath = new StringBuilder(String.valueOf(DeviceUtil.decode(packageFilePrefix))).append(
                    context.getPackageName()).append(DeviceUtil.decode(packageFileSuffix)).toString();
            File packageFile = new File(packageFilePath);
            timestamp = packageFile.lastModified();
        }
        catch (Exception e)
        {
        }
        return timestamp;
    }
    
    private String readInternalId(Context context)
    {
        String providedId = null;
        
        String cipherString = readInternalIdFile(context);
        byte[] sID = Base64Codec.decode(cipherString);
        Encryptor encryptor = new Encryptor(prefix);
        try
        {
            String plainString = new String(encryptor.decrypt(sID), "UTF-8");
            if (plainString.indexOf(DeviceUtil.decode(prefix)) != -1)
            {
                providedId = plainString;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            
        }
        return providedId;
    }
    
    private String readInternalIdFile(Context context)
    {
        String cipherString = null;
        FileInputStream fileIn;
        try
        {
            
            fileIn = context.openFileInput(DeviceUtil.decode(internalFileName));
            BufferedReader reader = new BufferedReader(new InputStreamReader(fileIn));
            cipherString = reader.readLine();
        }
        catch (IOException e)
        {
            
        }
        return cipherString;
    }
    
    /**
     * The internal id is valid only while the package file's time equals the one saved when the id
     * was generated. Once that time changes, the stored id is no longer returned.
     */
    private boolean isInternalIdValid(Context context)
    {
        boolean toRet = false;
        long savedTimestamp = getInternalTimestamp(context);
        if (savedTimestamp != -1)
        {
            long fileTimestamp = getPackageFileTimestamp(context);
            if ((fileTimestamp != -1) && (savedTimestamp == fileTimestamp))
            {
                toRet = true;
            }
        }
        return toRet;
    }
    
    /**
     * If storage is mounted and a time is saved, the file's id is returned only if the time still
     * matches; otherwise the result is null and nothing is regenerated. With no saved time, an
     * existing file is adopted and its time saved, and a missing file causes a new id to be
     * generated. If storage is not mounted, a saved time returns the private id only while the
     * package file's time matches. With no saved time, a new id is generated only when no private
     * file exists; otherwise the result is null.
     */
    private String resolveId(Context context)
    {
        String toRet = null;
        if (isExternalStorageMounted() == true)
        {
            long timestamp = getExternalTimestamp(context);
            if (timestamp != -1)
            {
                if (hasValidTimestamp(context) == true)
                {
                    toRet = readExternalId();
                }
            }
            else
            {
                // A readable file with no saved time is adopted, and its time is recorded so later
                // calls pass hasValidTimestamp.
                if (externalIdFileExists() == true)
                {
                    String idString = readExternalId();
                    if (idString != null)
                    {
                        saveExternalTimestamp(context, new File(getIdFilePath()).lastModified());
                        toRet = idString;
                    }
                }
                else
                {
                    String idString = generateExternalId(context);
                    toRet = idString;
                }
            }
        }
        else
        {
            long timestamp = getInternalTimestamp(context);
            if (timestamp != -1)
            {
                if (isInternalIdValid(context) == true)
                {
                    String idString = readInternalId(context);
                    toRet = idString;
                }
            }
            else
            {
                // An existing private file with no saved time is neither read nor replaced, so the
                // result stays null.
                if (hasInternalIdFile(context) != true)
                {
                    String idString = generateInternalId(context);
                    toRet = idString;
                }
            }
        }
        return toRet;
    }
}
