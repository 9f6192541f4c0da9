/*
 * Holds int arrays and int positions that index into them. The arrays are public and not final, so
 * any code can replace them or change their elements.
 */
package com.obrodex.stock.uikit;

@SuppressWarnings("all")

public final class R$styleable {
    /**
     * The values in each array are in ascending order; A, B and C hold 6, 2 and 9 elements.
     */
    public static int[] styleableAttrsA = {2130968709, 2130968710, 2130968711, 2130968712, 2130968713, 2130968714};
    public static int[] styleableAttrsB = {2130969267, 2130969274};
    public static int[] styleableAttrsC = {2130968636, 2130968637, 2130968849, 2130969100, 2130969101, 2130969102, 2130969103, 2130969104, 2130969519};
    /**
     * IndexA to IndexE run from 8 to 12 in steps of one. An index of 12 is in range only for an
     * array of at least 13 elements, which here means only Q and R.
     */
    public static int styleableIndexA = 8;
    public static int styleableIndexB = 9;
    public static int styleableIndexC = 10;
    public static int styleableIndexD = 11;
    public static int styleableIndexE = 12;
    public static int[] styleableAttrsF = {2130969426, 2130969830};
    public static int[] styleableAttrsG = {2130969599, 2130969752};
    public static int[] styleableAttrsH = {2130970151, 2130970152, 2130970153, 2130970154, 2130970155};
    /**
     * M, N, O and P are separate arrays holding the same twelve values. Q and R repeat them and
     * add one more, for thirteen.
     */
    public static int[] styleableAttrsM = {2130969778, 2130969779, 2130969780, 2130969781, 2130969782, 2130969783, 2130969784, 2130969785, 2130969786, 2130969787, 2130969788, 2130969789};
    public static int[] styleableAttrsN = {2130969778, 2130969779, 2130969780, 2130969781, 2130969782, 2130969783, 2130969784, 2130969785, 2130969786, 2130969787, 2130969788, 2130969789};
    public static int[] styleableAttrsO = {2130969778, 2130969779, 2130969780, 2130969781, 2130969782, 2130969783, 2130969784, 2130969785, 2130969786, 2130969787, 2130969788, 2130969789};
    public static int[] styleableAttrsP = {2130969778, 2130969779, 2130969780, 2130969781, 2130969782, 2130969783, 2130969784, 2130969785, 2130969786, 2130969787, 2130969788, 2130969789};
    public static int[] styleableAttrsQ = {2130969778, 2130969779, 2130969780, 2130969781, 2130969782, 2130969783, 2130969784, 2130969785, 2130969786, 2130969787, 2130969788, 2130969789, 2130969790};
    public static int[] styleableAttrsR = {2130969778, 2130969779, 2130969780, 2130969781, 2130969782, 2130969783, 2130969784, 2130969785, 2130969786, 2130969787, 2130969788, 2130969789, 2130969790};
    /**
     * d to l cover 0 to 8, so l = 8 needs an array of at least nine elements, such as C or M to R.
     */
    public static int styleableIndexd = 0;
    public static int styleableIndexe = 1;
    public static int styleableIndexf = 2;
    public static int styleableIndexg = 3;
    public static int styleableIndexh = 4;
    public static int styleableIndexi = 5;
    public static int styleableIndexj = 6;
    public static int styleableIndexk = 7;
    public static int styleableIndexl = 8;
    /**
     * s to z cover 0 to 7, the same run as d to k.
     */
    public static int styleableIndexs = 0;
    public static int styleableIndext = 1;
    public static int styleableIndexu = 2;
    public static int styleableIndexv = 3;
    public static int styleableIndexw = 4;
    public static int styleableIndexx = 5;
    public static int styleableIndexy = 6;
    public static int styleableIndexz = 7;

    private R$styleable() {
    }
}
