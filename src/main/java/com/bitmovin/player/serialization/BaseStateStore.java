package com.bitmovin.player.serialization;

import java.io.File;

/**
 * Subclass constructors must set store and file; delete uses store.
 */
public abstract class BaseStateStore {

    public fc.b_2 store;
    public File file;

    public void delete() {
        store.a();
    }
}
