// Stand-in for libGDX's Android files: internal files are read from the activity's assets; the game
// reads no other kind.
package com.badlogic.gdx.backends.android;

import android.content.res.AssetManager;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.files.FileHandle;

public class AndroidFiles implements Files {
    private final AssetManager assets;

    public AndroidFiles(AssetManager assets) {
        this.assets = assets;
    }

    @Override
    public FileHandle getFileHandle(String path, FileType type) {
        // Every type but Internal throws, and the storage queries below report none, while
        // libGDX's Android backend serves all file types and app-local storage.
        if (type != FileType.Internal) throw new UnsupportedOperationException("only internal files are served");
        return internal(path);
    }

    @Override public FileHandle internal(String path) { return new AndroidFileHandle(assets, path); }
    @Override public FileHandle classpath(String path) { return getFileHandle(path, FileType.Classpath); }
    @Override public FileHandle external(String path) { return getFileHandle(path, FileType.External); }
    @Override public FileHandle absolute(String path) { return getFileHandle(path, FileType.Absolute); }
    @Override public FileHandle local(String path) { return getFileHandle(path, FileType.Local); }
    @Override public String getExternalStoragePath() { return null; }
    @Override public boolean isExternalStorageAvailable() { return false; }
    @Override public String getLocalStoragePath() { return null; }
    @Override public boolean isLocalStorageAvailable() { return false; }
}
