// Stand-in for Matisse: size helpers.
package com.zhihu.matisse.internal.utils;

public final class PhotoMetadataUtils {
    private PhotoMetadataUtils() {}

    /** Bytes to megabytes, one decimal: 1572864 gives 1.5. */
    public static float toMegabytes(long sizeInBytes) {
        return Math.round(sizeInBytes / 1024f / 1024f * 10f) / 10f;
    }
}
