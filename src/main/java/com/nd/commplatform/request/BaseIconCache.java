/*
 * Keeps an in-memory index from (url, type) keys to the label of the icon file stored on disk, and
 * groups callers that ask for the same key so they share one load. fetchIcon either answers from
 * disk through DiskIconStore, or queues the caller in pendingCallbacks and asks the subclass to
 * load from the network. The loader later passes the result to cacheIcon or removeIcon and then to
 * notifyPending, which answers and clears the queue. setCacheKey should run first, because it
 * names the disk folder for every DiskIconStore created here and rebuilds the index from that
 * folder.
 */
package com.nd.commplatform.request;

import android.content.Context;
import android.graphics.Bitmap;

import com.nd.commplatform.SessionBase;
import com.nd.commplatform.entry.NdIcon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public abstract class BaseIconCache
{
    protected BaseIconCache()
    {
        initMaps();
    }
    
    /**
     * Always yields null, so the all-'f' digest path in fetchIcon reports an icon with no bitmap.
     */
    private Bitmap defaultIcon(Context context)
    {
        return null;
    }
    
    private void initMaps()
    {
        // Both maps are keyed by IconKey, whose equality comes from a hash of name, '_' and type,
        // so a key built again from the same url and type finds an existing entry.
        iconIds = new HashMap();
        pendingCallbacks = new HashMap();
    }
    
    /**
     * Rebuilds iconIds from the file names in the current cache folder. Each NdIcon from loadAll
     * carries the url, type and label parsed from a name such as url_type_label, and its label
     * becomes the stored value. When storage is unavailable, loadAll yields an empty list, so the
     * index stays empty.
     */
    private void loadIndex()
    {
        ArrayList allIcons = new DiskIconStore(cacheKey).loadAll();
        if (allIcons != null)
        {
            Iterator iterator = allIcons.iterator();
            while (iterator.hasNext())
            {
                NdIcon ndIcon = (NdIcon) iterator.next();
                IconKey ik = new IconKey();
                ik.setName(ndIcon.getUrl());
                ik.setType(ndIcon.getType());
                iconIds.put(ik, ndIcon.getLabel());
            }
            
        }
    }
    
    /**
     * Despite its name, this method reads. It looks up the file named url_type_label and puts the
     * decoded bitmap back into the icon. The bitmap is null when the file is missing, cannot be
     * read, or storage is not mounted.
     */
    private void saveIcon(NdIcon icon)
    {
        String name = buildIconKey(icon);
        Bitmap b = new DiskIconStore(cacheKey).getBitmap(name, icon.getType());
        icon.setBitmap(b);
    }
    
    private void deleteIconFile(String name)
    {
        new DiskIconStore(cacheKey).deleteIcon(name);
    }
    
    /**
     * Produces the same url_type_label form as buildFileName, so a file written under this name
     * can be found again through the index. DiskIconStore only re-indexes names that split into
     * exactly three parts on '_'.
     */
    protected String buildIconKey(NdIcon icon)
    {
        return icon.getUrl() + "_" + icon.getType() + "_" + icon.getLabel();
    }

    protected String getStoredName(IconKey ik)
    {
        return (String) iconIds.get(ik);
    }
    
    protected String buildFileName(IconKey ik, String name)
    {
        return ik.getName() + "_" + ik.getType() + "_" + name;
    }
    
    /**
     * A null key is ignored, and repeating the current key does nothing. A new key clears both
     * maps, so callbacks queued for the old folder are dropped without being notified, and then
     * reloads the index from the new folder.
     */
    public void setCacheKey(String cacheKey)
    {
        if (cacheKey == null)
        {
            return;
        }
        if (this.cacheKey != null)
        {
            if (!this.cacheKey.equals(cacheKey))
            {
                this.cacheKey = cacheKey;
                iconIds.clear();
                pendingCallbacks.clear();
                loadIndex();
            }
        }
        else
        {
            this.cacheKey = cacheKey;
            iconIds.clear();
            pendingCallbacks.clear();
            loadIndex();
        }
    }
    
    abstract void notifyCallback(int what, NdIcon icon, SessionBase callback);
    
    abstract void notifyIconLoaded(IconKey key, int responseCode, NdIcon icon);
    
    abstract void loadIconFromNetwork(String url, int type, Context context);
    
    protected void saveBitmap(String name, Bitmap b)
    {
        DiskIconStore store = new DiskIconStore(cacheKey);
        store.saveBitmap(name, b);
    }
    
    /**
     * Returns true only when the answer was delivered synchronously: either the all-'f' digest
     * case, or a stored bitmap found on disk. It returns false for a null url, when a load for the
     * key is already in flight (the callback just joins the queue), or when a network load was
     * started.
     */
    public boolean fetchIcon(String url, int type, String digest, Context context,
            SessionBase callback)
    {
        boolean toRet = true;
        if (url == null)
        {
            toRet = false;
        }
        else
        {
            // A null digest becomes empty, and an empty digest accepts whatever label is stored
            // for the key.
            if (digest == null)
            {
                digest = "";
            }
            // This digest deletes any stored file for the key and answers the caller at once with
            // the default icon. Nothing is queued or loaded.
            if ("ffffffffffffffffffffffffffffffff".equals(digest))
            {
                IconKey ik = new IconKey();
                ik.setName(url);
                ik.setType(type);
                removeIcon(ik);
                if (callback != null)
                {
                    NdIcon nIcon = new NdIcon();
                    nIcon.setVisible(true);
                    nIcon.setUrl(url);
                    nIcon.setType(type);
                    nIcon.setLabel("ffffffffffffffffffffffffffffffff");
                    nIcon.setBitmap(defaultIcon(context));
                    
                    notifyCallback(0, nIcon, callback);
                }
            }
            else
            {
                IconKey ik = new IconKey();
                ik.setName(url);
                ik.setType(type);
                
                // An entry in pendingCallbacks means a load is already running, so this callback
                // waits for that load's notifyPending instead of starting another.
                if (pendingCallbacks.containsKey(ik))
                {
                    ArrayList list = (ArrayList) pendingCallbacks.get(ik);
                    list.add(callback);
                    toRet = false;
                }
                else
                {
                    // The queue entry is created before the disk check. Even a synchronous hit is
                    // therefore delivered through notifyIconLoaded, which for IconCacheManager
                    // answers this queue and removes the key.
                    ArrayList list = new ArrayList();
                    list.add(callback);
                    pendingCallbacks.put(ik, list);
                    
                    String storedLabel = getStoredName(ik);
                    if ((storedLabel != null))
                    {
                        // Example: with stored label "abc", a digest of "abc" or "" reads the
                        // file, while "abd" skips the disk and loads from the network.
                        if (storedLabel.equals(digest) || digest.equals(""))
                        {
                            NdIcon nIcon = new NdIcon();
                            nIcon.setUrl(url);
                            nIcon.setType(type);
                            nIcon.setLabel(storedLabel);
                            saveIcon(nIcon);
                            // If the index has a label but no readable file exists, control falls
                            // through to the network load below.
                            if (nIcon.getBitmap() != null)
                            {
                                nIcon.setVisible(true);
                                if ("ffffffffffffffffffffffffffffffff".equals(nIcon.getLabel()))
                                {
                                    nIcon.setBitmap((Bitmap) null);
                                }
                                notifyIconLoaded(ik, 0, nIcon);
                                return toRet;
                            }
                        }
                    }
                    // The callbacks queued above are answered later, when the loader delivers its
                    // result.
                    loadIconFromNetwork(url, type, context);
                    toRet = false;
                }
            }
        }
        return toRet;
    }
    
    /**
     * Deletes the file for the stored label but keeps the iconIds entry. A later fetch with that
     * label, or with an empty digest, then finds no bitmap and goes to the network.
     */
    void removeIcon(IconKey k)
    {
        String name = getStoredName(k);
        if (name != null)
        {
            deleteIconFile(buildFileName(k, name));
        }
    }
    
    /**
     * Writes the loaded bitmap under url_type_label, first deleting the previous label's file when
     * one is indexed. It then records the new label, so the next fetch with that digest is served
     * from disk.
     */
    void cacheIcon(IconKey k, NdIcon nIcon)
    {
        String name = getStoredName(k);
        if (name == null)
        {
            String iconName = buildIconKey(nIcon);
            saveBitmap(iconName, nIcon.getBitmap());
        }
        else
        {
            String oldiconName = buildFileName(k, name);
            String newiconName = buildIconKey(nIcon);
            deleteIconFile(oldiconName);
            saveBitmap(newiconName, nIcon.getBitmap());
        }
        iconIds.put(k, nIcon.getLabel());
    }
    
    /**
     * Dispatches to each queued callback that is non-null and not done, then removes the key so
     * the next fetch starts a new load. fetchIcon can queue a null callback, which is skipped
     * here.
     */
    void notifyPending(IconKey ik, int what, NdIcon icon)
    {
        ArrayList list = (ArrayList) pendingCallbacks.get(ik);
        if (list != null)
        {
            int count = list.size();
            for (int i = 0; i < count; i++)
            {
                final SessionBase callback = (SessionBase) list.get(i);
                if (callback != null && callback.isDone() == false)
                {
                    callback.dispatch(what, icon);
                }
            }
            
            pendingCallbacks.remove(ik);
        }
    }

    private HashMap iconIds;
    
    private HashMap pendingCallbacks;
    
    /**
     * Folder name under the icon directory; it stays null until setCacheKey is called.
     */
    private String cacheKey;

}
