/*
 * Keeps a process-wide table that maps integer codes to request URLs. The table is filled from an
 * encrypted file in the app's files directory or refreshed from the network. load sets the base
 * directory; while the table is empty it looks for exactly one cache file and checks that the
 * digest in the file's name matches the digest of its bytes. It then parses the file if it was
 * written today, or schedules a remote fetch. The fetch runs through AddressLoadRunnable,
 * AddressLoadCallback and AddressSaveCallback back into writeCache. getString returns the cached
 * URL for a code, or the caller's default in debug mode or when none is cached.
 */
package com.nd.commplatform.request;

import android.content.Context;
import android.os.Handler;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddressCache
{
	/**
	 * Shared code-to-URL table with boxed Integer keys and String values. Only parseCache fills
	 * it, and load skips all disk and network work once it holds anything.
	 */
	private static HashMap stringTable = new HashMap();
	private static AddressCache instance = null;
	private static boolean debugMode;
	/**
	 * Path of the single file found by prepareCacheDir, and null until one is found. It is
	 * package-visible because AddressLoadCallback reads the version part of its name.
	 */
	static String cachedFilePath = null;	
	/**
	 * Set from Context.getFilesDir in load. While it is null, getCacheDir returns null, so the
	 * cache operations do nothing or report the cache invalid.
	 */
	private static File baseDir = null;
	
	private AddressCache()
	{
		
	}
	
	/**
	 * Creates the instance lazily without synchronization. All state is static, so the instance
	 * only gives callers a way to reach the static methods.
	 */
	public static AddressCache getInstance()
	{
		if(instance == null)
		{
			instance = new AddressCache();
		}
		return instance;
	}

	/**
	 * 获取请求url
	 * @param howToUse URL的对外标识码
	 * @return 不同模式下获取的越是不相同
	 */
	public static String getString(int howToUse, String defaultAddress)
	{
		//非调试模式使用获取到的地址
		if(!debugMode)
		{
			// Autoboxing makes howToUse an Integer, matching the keys parseCache stored. A blank
			// or whitespace-only value falls back to the default just as a missing one does.
			String temp = (String)stringTable.get(howToUse);
			return (temp == null || temp.trim().equals(("").trim())) ? defaultAddress : temp;
		}
		else
		{
			return defaultAddress;
		}
		
	}
	
	/**
	 * Returns null when j is null, when the field is missing or JSON null, or when it is not an
	 * array; only the last case prints a stack trace.
	 */
	private static JSONArray optJsonArray(JSONObject j, String fieldKey)
	{
		if (j != null && !j.isNull(fieldKey))
		{
			try
			{
				return j.getJSONArray(fieldKey);
			}
			catch(JSONException e)
			{
				e.printStackTrace();
				return null;
			}
		}
		else
		{
			return null;
		}
	}

	public static void load(Context context)
	{
		if (context != null)
		{
			baseDir = context.getFilesDir();
		}
		// stringTable is assigned once at class init and never reassigned, so in practice this is
		// an emptiness check: once any entry exists, later loads do nothing.
		if (stringTable == null || stringTable.isEmpty())
		{	
			if (prepareCacheDir())
			{
				byte[] cache = readCacheFile();
				// hashBytes(null) returns null, which isCacheValid rejects. An empty or unreadable
				// file therefore leads to clearCache and a refetch.
				if (isCacheValid(hashBytes(cache)))
				{
					// A valid file written on an earlier day is not parsed on this path.
					// writeCache only stores the new file, so getString returns defaults until a
					// later load parses it.
					if (isExpired())
					{
						fetchRemote(context);
					}
					else
					{
						parseCache(cache);
					}
				}
				else
				{
					clearCache();
					fetchRemote(context);
				}
			}
			else
			{
				// With no directory, or with anything other than exactly one file, there is
				// nothing to parse, so the code goes straight to the network.
				fetchRemote(context);
			}
		}
	}
	
	public static void setDebug(boolean debug)
	{
		debugMode = debug;
	}
	
	/**
	 * Compares the text after the single underscore in the file name with the digest of the file's
	 * bytes. Example: a file named v_abc whose bytes hash to abc is valid. A name with no
	 * underscore or with two, or a null digest, is invalid.
	 */
	private static boolean isCacheValid(String md5)
	{
		boolean valid = true;
		File file = new File(cachedFilePath);
		String fileName = file.getName();
		String[] nameParts = fileName.split("_");
		if (nameParts == null || nameParts.length != 2)
		{
			valid = false;
		}
		else
		{
			String fileMd5 = nameParts[1];
			if (md5 == null || fileMd5 == null || fileMd5.trim().equals(("").trim()) || !fileMd5.equals(md5))
			{
				valid = false;
			}
			else 
			{
				valid = true;
			}
		}
		return valid;		
	}
		
	/**
	 * Same null rules as optJsonArray, but for a string field.
	 */
	private static String optString(JSONObject j, String fieldKey)
	{
		if (j != null && !j.isNull(fieldKey))
		{
			try
			{
				return j.getString(fieldKey);
			}
			catch (JSONException e)
			{
				e.printStackTrace();
				return null;
			}
		}
		else
		{
			return null;
		}
	}

	/**
	 * Deletes each entry directly inside the cache directory. Does nothing before load has set the
	 * base directory.
	 */
	public static void clearCache()
	{
		String dir = getCacheDir();
		if (dir == null)
		{
			return;
		}
		File file;
		file = new File(dir);
		if (file.exists() && file.isDirectory())
		{
			File[] files = file.listFiles();
			if (files != null)
			{
				for (File f : files)
				{
					f.delete();
				}
			}
		}
	}

	/**
	 * new Handler() binds to the calling thread's Looper, so load must be called from a thread
	 * that has one; the version request then runs on that thread.
	 */
	private static void fetchRemote(Context context)
	{
		(new Handler()).post(new AddressLoadRunnable(context));
	}

	/**
	 * key is the digest that writeCache turns into the version part of the file name; the
	 * downloaded body arrives in AddressSaveCallback.
	 */
	static void downloadData(Context context, String key, String url)
	{
		UrlContentRequest request = new UrlContentRequest();
		request.request(context, url, new AddressSaveCallback(key));
	}

	/**
	 * The file name is the digest of key, an underscore, then the digest of the encrypted bytes;
	 * isCacheValid checks the second part. Every failure is printed and swallowed.
	 */
	static void writeCache(String content, String key)
	{
		Encryptor encryptor = new Encryptor("ENCRYPTION_KEY");
		try
		{
			byte[] out = encryptor.encrypt(content);
			String File_version = hashBytes(key.getBytes());
			String File_md5 = hashBytes(out);
			String fileName = new StringBuilder(String.valueOf(File_version)).append("_").append(File_md5).toString();
			String dir = getCacheDir();
			if (dir == null)
			{
				return;
			}
			// Old files are removed only after encryption and naming succeed, so an encryption
			// failure leaves the previous file in place. Clearing also keeps prepareCacheDir
			// finding exactly one file later.
			clearCache();
			final File file = new File(new StringBuilder(dir).append(fileName).toString());
			file.getParentFile().mkdir();
			file.createNewFile();
			FileOutputStream fos = new FileOutputStream(file);
			fos.write(out);
			fos.flush();
			fos.close();
		}
		catch(InvalidKeyException e)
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
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	

	/**
	 * Decrypts the bytes, then expects JSON such as {"List":[{"U":"u1","A":"1, 2"}]}; this example
	 * maps both codes 1 and 2 to u1. If decryption throws, the raw bytes are parsed instead. A
	 * malformed element is skipped, and a later entry for the same code overwrites an earlier one.
	 */
	private static void parseCache(byte[] cache)
	{
		try
		{
			if (cache != null)
			{
				Encryptor encryptor = new Encryptor("ENCRYPTION_KEY");    
				    try
				    {
				    	byte[] out = encryptor.decrypt(cache);
						cache = out;
					}
				    catch(Exception e)
					{
						e.printStackTrace();
					}				
				String content = new String(cache, "utf-8");
				JSONObject j = new JSONObject(content);
				JSONArray array = optJsonArray(j, "List");
				if (array != null && array.length() > 0)
				{
					int length = array.length();
					for(int i = 0; i < length; i++)
					{
						try
						{
							JSONObject an = array.getJSONObject(i);
							String url = optString(an, "U");
							String ads = optString(an, "A");
							if (ads != null)
							{
								String[] adArr = ads.split(",");
								if (adArr != null && adArr.length > 0)
								{
									for(String s : adArr)
									{
										// A non-numeric code is skipped.
										try
										{
											int ad = Integer.parseInt(s.trim());
											 // If U is missing, url is null and null is stored, so
											 // getString later returns the default for that code.
											 stringTable.put(ad, url);
										}
										catch(NumberFormatException e)
										{
											e.printStackTrace();
										}
									}
								}
							}
						}
						catch(JSONException e)
						{
							e.printStackTrace();
						}
					}
				}
			}
		}
		catch(UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
		catch(JSONException e)
		{
			e.printStackTrace();
		}
	}
	
	
	//计算数据摘要，用于校验缓存文件
	static String hashBytes(byte[] bytes)
	{
		String hash;
		// Null input yields null so that callers treat a missing or empty file as invalid. The
		// digest format is whatever HashUtil.digest produces.
		if(bytes == null)
		{
			hash = null;
		}
		else
		{
			new HashUtil();
			hash = HashUtil.digest(bytes);
		}
		return hash;
	}
	
	
	/**
	 * Returns ndcommplatform/comm/adrs/ under the base directory, ending in a separator so callers
	 * can append a file name directly; returns null before load has had a Context.
	 */
	private static String getCacheDir()
	{
		if (baseDir == null)
			return null;
		return new StringBuilder(baseDir.getPath()).append(File.separator).append("ndcommplatform").append(File.separator)
			.append("comm").append(File.separator).append("adrs").append(File.separator).toString();
	}


	/**
	 * Returns true only when the directory holds exactly one entry, which becomes cachedFilePath.
	 * When there are several entries, all are deleted and false is returned. A missing directory
	 * is created and also yields false.
	 */
	private static boolean prepareCacheDir()
	{
		boolean valid = false;
		String dir = getCacheDir();
		if (dir == null)
		{
			return valid;
		}
		File file;
		file = new File(dir);
		if (file.exists() && file.isDirectory())
		{
			File[] files = file.listFiles();
			if (files != null)
			{
				if (files.length == 1)
				{
					cachedFilePath = files[0].getPath();
					valid = true;
				}
				else
				{
					for (File f : files)
					{
						f.delete();
					}
				}
			}
		}
		else
		{
			file.mkdirs();
		}
		return valid;
	}
	
	
	/**
	 * Expired means the file's last-modified day differs from today in the default time zone, not
	 * that 24 hours have passed: a file written at 23:59 is expired one minute later.
	 */
	private static boolean isExpired()
	{
		File file = new File(cachedFilePath);
		long lastModifiedTime = file.lastModified();

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

		if (!sdf.format(new Date()).equals(sdf.format(new Date(lastModifiedTime))))	
		{
			return true;
		}
		return false;
	}

	
	/**
	 * Reads in 1024-byte chunks and grows the result by copying on each chunk. Returns null for an
	 * empty file or on any error.
	 */
	private static byte[] readCacheFile()
	{
		FileInputStream fis;		
		try
		{
			fis = new FileInputStream(new File(cachedFilePath));
			byte[] buffer = (byte[]) null;
			byte[] tempBuffer = new byte[1024];
			int readSize = -1;

			while ((readSize = fis.read(tempBuffer)) != -1)
			{
				if (buffer == null)
				{
					buffer = new byte[readSize];
					System.arraycopy(tempBuffer, 0, buffer, 0, readSize);
				}
				else
				{
					byte[] temp = new byte[buffer.length + readSize];
					System.arraycopy(buffer, 0, temp, 0, buffer.length);
					System.arraycopy(tempBuffer, 0, temp, buffer.length,
							readSize);
					buffer = temp;
				}
			}
			return buffer;
		}
		catch (FileNotFoundException e)
		{
			
			e.printStackTrace();
		}
		catch (IOException e)
		{

			e.printStackTrace();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		return null;
	}
}
