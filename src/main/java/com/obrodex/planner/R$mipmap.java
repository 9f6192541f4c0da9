/*
 * Keeps two reassignable int handles for mipmap resources, two apart.
 */
package com.obrodex.planner;

public final class R$mipmap {
    public static int mipmapResourceA=2131689474;

    public static int mipmapResourceB=2131689476;

    private R$mipmap() {}
}
