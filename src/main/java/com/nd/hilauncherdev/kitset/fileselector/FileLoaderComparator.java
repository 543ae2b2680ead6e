/*
 * Sorts FileLoader's first listing with the same order FileManager uses later: directories ahead
 * of files, each group ordered by display name through the loader's Collator. So folder "z"
 * precedes file "a", and two files "b" and "a" come out as "a", "b".
 */
package com.nd.hilauncherdev.kitset.fileselector;

import java.util.Comparator;

@SuppressWarnings({"unchecked"})
class FileLoaderComparator implements Comparator {
    final FileLoader owner;

	FileLoaderComparator(FileLoader owner) {
        this.owner = owner;
    }
    
    public final int compareEntries(FileItem entry1, FileItem entry2) {
    	if (entry1.getFile().isDirectory() && entry2.getFile().isDirectory()) 
    		return owner.collator.compare(entry1.getDisplayName().toString(), entry2.getDisplayName().toString());

        if (entry1.getFile().isDirectory()) {
            return -1;
        } else if (entry2.getFile().isDirectory()) {
            return 1;
        } 
        
        return owner.collator.compare(entry1.getDisplayName().toString(), entry2.getDisplayName().toString());
    }

    public int compare(Object entry1, Object entry2) {
        return compareEntries((FileItem) entry1, (FileItem) entry2);
    }
}
