/*
 * Keeps int handles for color resources as public static fields that are not final, so callers
 * read the current value at run time and any code may reassign one. The final class with a private
 * constructor serves only as a namespace.
 */
package com.obrodex.planner;

public final class R$color {
    /**
     * Every Upper field holds a larger value than every plain field: colorResourceUpperA, at
     * 2131100574, sits above colorResourceZ, at 2131100511, and the three Upper values rise from A
     * to C.
     */
    public static int colorResourceUpperA=2131100574;

    public static int colorResourceUpperB=2131100578;

    public static int colorResourceUpperC=2131100580;

    /**
     * Plain values rise strictly from A to Z, starting at 2131099678; neighbours can differ by
     * one, as D and E do.
     */
    public static int colorResourceA=2131099678;

    public static int colorResourceB=2131099712;

    public static int colorResourceC=2131099749;

    public static int colorResourceD=2131099789;

    public static int colorResourceE=2131099790;

    public static int colorResourceF=2131099829;

    public static int colorResourceG=2131099832;

    public static int colorResourceH=2131099834;

    public static int colorResourceI=2131099839;

    public static int colorResourceJ=2131099864;

    public static int colorResourceK=2131099873;

    public static int colorResourceL=2131099875;

    public static int colorResourceM=2131099881;

    public static int colorResourceN=2131099885;

    public static int colorResourceO=2131099888;

    public static int colorResourceP=2131100383;

    public static int colorResourceQ=2131100422;

    public static int colorResourceR=2131100482;

    public static int colorResourceS=2131100483;

    public static int colorResourceT=2131100484;

    public static int colorResourceU=2131100496;

    public static int colorResourceV=2131100499;

    public static int colorResourceW=2131100503;

    public static int colorResourceX=2131100507;

    public static int colorResourceY=2131100508;

    public static int colorResourceZ=2131100511;

    private R$color() {}
}
