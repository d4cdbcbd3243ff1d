/*
 * Derives the file locations for one offline content. Every path sits under a folder named by the
 * content ID inside the content's root folder, as returned by getContentFolderPath. The methods
 * only build File objects; nothing is created, read or checked on disk.
 */
package com.bitmovin.player.offline4;

import com.bitmovin.player.offline.OfflineContent;

import java.io.File;

public final class OfflineContentFilesKt {
    public static final File getActionFile(OfflineContent offlineContent) {
        return new File(getContentFolderPath(offlineContent), offlineContent.getContentID() + "-action");
    }

    public static final File getDataDir(OfflineContent offlineContent) {
        return new File(getContentFolderPath(offlineContent), "data");
    }

    public static final File getWctnFile(OfflineContent offlineContent) {
        return new File(getContentFolderPath(offlineContent), ".wctn");
    }

    public static final File getCtnFile(OfflineContent offlineContent) {
        return new File(getContentFolderPath(offlineContent), ".ctn");
    }

    public static final File getContentDataFile(OfflineContent offlineContent) {
        return new File(getContentFolderPath(offlineContent), offlineContent.getContentID() + "-data");
    }

    public static final File getStateFile(OfflineContent offlineContent) {
        return new File(getContentFolderPath(offlineContent), "state");
    }

    public static final File getDrmFile(OfflineContent offlineContent) {
        return new File(getContentFolderPath(offlineContent), ".drm");
    }

    /**
     * For example, root folder "/r" and content ID "abc" give "/r/abc", so getActionFile yields
     * "/r/abc/abc-action" and getStateFile yields "/r/abc/state".
     */
    public static final String getContentFolderPath(OfflineContent offlineContent) {
        File root = new File(offlineContent.getRootFolder(), offlineContent.getContentID());
        return root.getPath();
    }

    public static final File getThumbFolder(OfflineContent offlineContent) {
        return new File(getContentFolderPath(offlineContent), "thumb");
    }

    /**
     * Sits one level deeper than the other files, inside the thumb subfolder:
     * "/r/abc/thumb/thumb.vtt" for the example above.
     */
    public static final File getThumbVttFile(OfflineContent offlineContent) {
        return new File(getThumbFolder(offlineContent), "thumb.vtt");
    }
}
