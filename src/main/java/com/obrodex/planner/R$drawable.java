/*
 * Keeps int handles for drawable resources as non-final public static fields, so they are not
 * constant expressions: code that branches on them needs if-else comparisons rather than switch
 * case labels. Every value starts between 2131230817 and 2131231202.
 */
package com.obrodex.planner;

public final class R$drawable {
    /**
     * Upper values rise strictly from A to Q, 2131231032 to 2131231202, and all sit above the
     * plain ones; the smallest Upper value exceeds drawableResourceZ, 2131231029, by three.
     */
    public static int drawableResourceUpperA=2131231032;

    public static int drawableResourceUpperB=2131231039;

    public static int drawableResourceUpperC=2131231040;

    public static int drawableResourceUpperD=2131231041;

    public static int drawableResourceUpperE=2131231053;

    public static int drawableResourceUpperF=2131231057;

    public static int drawableResourceUpperG=2131231058;

    public static int drawableResourceUpperH=2131231063;

    public static int drawableResourceUpperI=2131231064;

    public static int drawableResourceUpperJ=2131231073;

    public static int drawableResourceUpperK=2131231077;

    public static int drawableResourceUpperL=2131231078;

    public static int drawableResourceUpperM=2131231090;

    public static int drawableResourceUpperN=2131231091;

    public static int drawableResourceUpperO=2131231183;

    public static int drawableResourceUpperP=2131231193;

    public static int drawableResourceUpperQ=2131231202;

    public static int drawableResourceA=2131230817;

    public static int drawableResourceB=2131230818;

    public static int drawableResourceC=2131230828;

    public static int drawableResourceD=2131230829;

    public static int drawableResourceE=2131230833;

    public static int drawableResourceF=2131230834;

    public static int drawableResourceG=2131230836;

    public static int drawableResourceH=2131230838;

    public static int drawableResourceI=2131230912;

    public static int drawableResourceJ=2131230923;

    public static int drawableResourceK=2131230936;

    public static int drawableResourceL=2131230940;

    public static int drawableResourceM=2131230945;

    public static int drawableResourceN=2131230946;

    public static int drawableResourceO=2131230948;

    public static int drawableResourceP=2131230954;

    public static int drawableResourceQ=2131230971;

    public static int drawableResourceR=2131230976;

    public static int drawableResourceS=2131230985;

    public static int drawableResourceT=2131230986;

    public static int drawableResourceU=2131230995;

    public static int drawableResourceV=2131231021;

    public static int drawableResourceW=2131231023;

    public static int drawableResourceX=2131231025;

    public static int drawableResourceY=2131231026;

    public static int drawableResourceZ=2131231029;

    /**
     * The private constructor blocks instantiation, so the class only scopes its static fields.
     */
    private R$drawable() {}
}
