/*
 * Keeps a ResumeState and two counters in memory, each mirrored to its own file store. The
 * constructor loads all three from disk, the mutators update memory first and then write through,
 * and reload deletes the files before loading again. Write failures are printed and swallowed, so
 * memory can run ahead of what is stored.
 */
package com.bitmovin.player.offline2;

import android.util.Log;

import com.bitmovin.player.serialization.IntStateStore;
import com.bitmovin.player.serialization.ResumeState;
import com.bitmovin.player.serialization.ResumeStateStore;

import java.io.File;
import java.io.IOException;

/**
 * Holds the download manager state together with the number and the weight of completed tasks,
 * each persisted to its own file.
 */
public final class OfflineStateManager {
    private final ResumeStateStore offlineStateStore;
    private final IntStateStore completedTasksStore;
    private final IntStateStore completedTaskWeightStore;

    /**
     * The zero initializers are replaced by the loaded values in the constructor.
     */
    private int completedTaskCount = 0;
    private int completedTaskWeight = 0;
    private ResumeState offlineState;

    public OfflineStateManager(File completedTasksFile, File completedTaskWeightFile, File offlineStateFile) {
        offlineStateStore = new ResumeStateStore(offlineStateFile);
        completedTasksStore = new IntStateStore(completedTasksFile);
        completedTaskWeightStore = new IntStateStore(completedTaskWeightFile);

        offlineState = offlineStateStore.loadState();
        completedTaskCount = completedTasksStore.loadValue();
        completedTaskWeight = completedTaskWeightStore.loadValue();
    }

    public ResumeState getOfflineState() {
        return offlineState;
    }

    public int getCompletedTaskWeight() {
        return completedTaskWeight;
    }

    public int getCompletedTaskCount() {
        return completedTaskCount;
    }

    /**
     * Holding the lock across read, add and save keeps concurrent increments from losing updates;
     * a count of 4 becomes 5, and 5 is written.
     */
    public void incrementCompletedTaskCount() {
        synchronized (this) {
            completedTaskCount = getCompletedTaskCount() + 1;
            saveCompletedTasks();
        }
    }

    /**
     * Weight is added as given, so a negative weight lowers the total; 10 plus 3 gives 13, which
     * is then saved.
     */
    public void addCompletedTaskWeight(int weight) {
        synchronized (this) {
            completedTaskWeight = getCompletedTaskWeight() + weight;
            saveCompletedTaskWeight();
        }
    }

    /**
     * Unlike the counter updates, this takes no lock, and the in-memory state is replaced even if
     * the save throws.
     */
    public void setOfflineState(ResumeState state) {
        offlineState = state;
        try {
            offlineStateStore.saveState(state);
        } catch (IOException e) {
            Log.d("Bitmovin", "Could not store download manager state");
            e.printStackTrace();
        }
    }

    /**
     * Files are deleted before loading, so the values afterwards are whatever each store yields
     * for a missing file.
     */
    public void reload() {
        offlineStateStore.delete();
        completedTasksStore.delete();
        completedTaskWeightStore.delete();

        offlineState = offlineStateStore.loadState();
        completedTaskCount = completedTasksStore.loadValue();
        completedTaskWeight = completedTaskWeightStore.loadValue();
    }

    private void saveCompletedTaskWeight() {
        try {
            completedTaskWeightStore.saveValue(completedTaskWeight);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void saveCompletedTasks() {
        try {
            completedTasksStore.saveValue(completedTaskCount);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
