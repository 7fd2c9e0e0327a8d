// Stand-in for libGDX's Android file handle: an internal file, read from the activity's assets.
package com.badlogic.gdx.backends.android;

import android.content.res.AssetManager;
import com.badlogic.gdx.Files.FileType;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.GdxRuntimeException;
import java.io.IOException;
import java.io.InputStream;

public class AndroidFileHandle extends FileHandle {
    private final AssetManager assets;

    AndroidFileHandle(AssetManager assets, String path) {
        super(path, FileType.Internal);
        this.assets = assets;
    }

    /**
     * Only read goes to the assets; exists, length and list keep FileHandle's file-system
     * behaviour, unlike libGDX's Android handle.
     */
    @Override
    public InputStream read() {
        try {
            return assets.open(path());
        } catch (IOException ex) {
            throw new GdxRuntimeException("Error reading file: " + path(), ex);
        }
    }
}
