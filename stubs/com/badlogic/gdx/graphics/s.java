// Stand-in for libGDX's Texture (obfuscated name): opens the image and reads its pixel size from the
// PNG or JPEG header; throws utils.i when the file is missing or not an image. Nothing is uploaded.
package com.badlogic.gdx.graphics;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class s {
    private final int width, height;

    public s(com.badlogic.gdx.c.a_2 file) {
        try (InputStream in = file.read()) {
            int[] size = size(new DataInputStream(new BufferedInputStream(in)));
            width = size[0];
            height = size[1];
        } catch (IOException e) {
            throw new com.badlogic.gdx.utils.i("Couldn't load image " + file + ": " + e);
        }
    }

    private static int[] size(DataInputStream in) throws IOException {
        int b0 = in.readUnsignedByte(), b1 = in.readUnsignedByte();
        if (b0 == 0x89 && b1 == 'P') { // PNG: rest of signature, IHDR length and type, then width, height
            in.readFully(new byte[14]);
            return new int[] {in.readInt(), in.readInt()};
        }
        if (b0 == 0xFF && b1 == 0xD8) { // JPEG: walk the segments up to a start-of-frame
            while (true) {
                if (in.readUnsignedByte() != 0xFF) continue;
                int marker;
                do marker = in.readUnsignedByte(); while (marker == 0xFF);
                if (marker == 0x01 || (marker >= 0xD0 && marker <= 0xD8)) continue;
                int length = in.readUnsignedShort();
                if (marker >= 0xC0 && marker <= 0xCF && marker != 0xC4 && marker != 0xC8 && marker != 0xCC) {
                    in.readUnsignedByte();
                    int h = in.readUnsignedShort();
                    return new int[] {in.readUnsignedShort(), h};
                }
                in.readFully(new byte[length - 2]);
            }
        }
        throw new IOException("not a PNG or JPEG image");
    }

    public int b() {
        return width;
    }

    public int c() {
        return height;
    }

    public void b(u minFilter, u magFilter) {
    }

    public void dispose() {
    }
}
