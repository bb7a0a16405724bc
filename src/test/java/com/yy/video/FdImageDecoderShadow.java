package com.yy.video;

import android.graphics.ImageDecoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowImageDecoder;

import java.io.FileDescriptor;
import java.io.FileInputStream;

/**
 * Robolectric's legacy ImageDecoder lacks the file-descriptor form that ImageView.setImageURI reaches
 * on API 35 (it answers null); this one reads the file as a stream.
 */
@Implements(ImageDecoder.class)
public class FdImageDecoderShadow extends ShadowImageDecoder {

    @Implementation
    protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean preferAnimation, ImageDecoder.Source source) {
        return ImageDecoder_nCreateInputStream(new FileInputStream(fd), new byte[8192], source);
    }
}
