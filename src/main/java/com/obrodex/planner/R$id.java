/*
 * Keeps int handles for view identifiers as public static fields that are not final, so each read
 * fetches the current value at run time and any code may reassign one; for the same reason they
 * cannot serve as switch case labels. The values fall into interleaved tiers: plain base letters,
 * then Upper base letters, then plain suffix 0, Upper suffix 0, and so on through suffix 3, with
 * plain suffix 4 last.
 */
package com.obrodex.planner;

public final class R$id {
    /**
     * The Upper base tier runs from A to Z, 2131361968 to 2131362096, starting one above
     * idResourceZ at 2131361967, which tops the plain base tier.
     */
    public static int idResourceUpperA=2131361968;

    /**
     * Within one letter the suffixes rise in order: idResourceUpperA, A0, A1, A2 and A3 hold
     * 2131361968, 2131362201, 2131362414, 2131362633 and 2131362827. The Upper suffix 0 tier runs
     * 2131362201 to 2131362267, just above idResourceZ0 at 2131362200 and just below idResourceA1
     * at 2131362268.
     */
    public static int idResourceUpperA0=2131362201;

    /**
     * The Upper suffix 1 tier spans 2131362414 to 2131362514, between plain suffix 1, which ends
     * at 2131362389, and plain suffix 2, which starts at 2131362515.
     */
    public static int idResourceUpperA1=2131362414;

    /**
     * The Upper suffix 2 tier spans 2131362633 to 2131362782, between plain suffix 2, which ends
     * at 2131362624, and plain suffix 3, which starts at 2131362785.
     */
    public static int idResourceUpperA2=2131362633;

    /**
     * The Upper suffix 3 tier is nearly consecutive, 2131362827 to 2131362857, with steps of one
     * or two, and ends one below idResourceA4 at 2131362858.
     */
    public static int idResourceUpperA3=2131362827;

    public static int idResourceUpperB=2131361975;

    public static int idResourceUpperB0=2131362202;

    public static int idResourceUpperB1=2131362416;

    public static int idResourceUpperB2=2131362634;

    public static int idResourceUpperB3=2131362828;

    public static int idResourceUpperC=2131361980;

    public static int idResourceUpperC0=2131362203;

    public static int idResourceUpperC1=2131362418;

    public static int idResourceUpperC2=2131362636;

    public static int idResourceUpperC3=2131362829;

    public static int idResourceUpperD=2131361990;

    public static int idResourceUpperD0=2131362205;

    public static int idResourceUpperD1=2131362421;

    public static int idResourceUpperD2=2131362639;

    public static int idResourceUpperD3=2131362830;

    /**
     * Adjacent Upper base letters can be one apart, as UpperD at 2131361990 and UpperE at
     * 2131361991 are, or farther, as UpperI and UpperJ are, 17 apart.
     */
    public static int idResourceUpperE=2131361991;

    public static int idResourceUpperE0=2131362206;

    public static int idResourceUpperE1=2131362431;

    public static int idResourceUpperE2=2131362646;

    public static int idResourceUpperE3=2131362831;

    public static int idResourceUpperF=2131361993;

    public static int idResourceUpperF0=2131362211;

    public static int idResourceUpperF1=2131362432;

    public static int idResourceUpperF2=2131362651;

    public static int idResourceUpperF3=2131362832;

    public static int idResourceUpperG=2131362003;

    public static int idResourceUpperG0=2131362215;

    public static int idResourceUpperG1=2131362437;

    public static int idResourceUpperG2=2131362652;

    public static int idResourceUpperG3=2131362833;

    public static int idResourceUpperH=2131362004;

    public static int idResourceUpperH0=2131362216;

    public static int idResourceUpperH1=2131362438;

    public static int idResourceUpperH2=2131362653;

    public static int idResourceUpperH3=2131362834;

    public static int idResourceUpperI=2131362012;

    public static int idResourceUpperI0=2131362223;

    public static int idResourceUpperI1=2131362439;

    public static int idResourceUpperI2=2131362658;

    public static int idResourceUpperI3=2131362835;

    public static int idResourceUpperJ=2131362029;

    public static int idResourceUpperJ0=2131362226;

    public static int idResourceUpperJ1=2131362440;

    public static int idResourceUpperJ2=2131362659;

    public static int idResourceUpperJ3=2131362836;

    public static int idResourceUpperK=2131362033;

    public static int idResourceUpperK0=2131362237;

    public static int idResourceUpperK1=2131362445;

    public static int idResourceUpperK2=2131362661;

    public static int idResourceUpperK3=2131362837;

    public static int idResourceUpperL=2131362035;

    public static int idResourceUpperL0=2131362238;

    public static int idResourceUpperL1=2131362446;

    public static int idResourceUpperL2=2131362662;

    public static int idResourceUpperL3=2131362838;

    public static int idResourceUpperM=2131362038;

    public static int idResourceUpperM0=2131362239;

    public static int idResourceUpperM1=2131362463;

    /**
     * idResourceUpperM2 at 2131362700 is 38 above L2 at 2131362662; no field in this class holds a
     * value between them.
     */
    public static int idResourceUpperM2=2131362700;

    public static int idResourceUpperM3=2131362840;

    public static int idResourceUpperN=2131362039;

    public static int idResourceUpperN0=2131362242;

    public static int idResourceUpperN1=2131362471;

    public static int idResourceUpperN2=2131362701;

    public static int idResourceUpperN3=2131362841;

    public static int idResourceUpperO=2131362040;

    public static int idResourceUpperO0=2131362244;

    public static int idResourceUpperO1=2131362472;

    public static int idResourceUpperO2=2131362708;

    public static int idResourceUpperO3=2131362843;

    public static int idResourceUpperP=2131362043;

    public static int idResourceUpperP0=2131362248;

    public static int idResourceUpperP1=2131362479;

    public static int idResourceUpperP2=2131362718;

    public static int idResourceUpperP3=2131362844;

    /**
     * UpperQ at 2131362061 is 18 above UpperP, the widest step in the Upper base tier; UpperV
     * through UpperZ after it are consecutive, 2131362092 to 2131362096.
     */
    public static int idResourceUpperQ=2131362061;

    public static int idResourceUpperQ0=2131362252;

    public static int idResourceUpperQ1=2131362488;

    public static int idResourceUpperQ2=2131362719;

    public static int idResourceUpperQ3=2131362845;

    public static int idResourceUpperR=2131362062;

    public static int idResourceUpperR0=2131362254;

    public static int idResourceUpperR1=2131362492;

    public static int idResourceUpperR2=2131362720;

    public static int idResourceUpperR3=2131362847;

    public static int idResourceUpperS=2131362063;

    public static int idResourceUpperS0=2131362256;

    public static int idResourceUpperS1=2131362496;

    /**
     * idResourceUpperS2 at 2131362768 is 48 above R2 at 2131362720, and no other field in the
     * class falls in that gap.
     */
    public static int idResourceUpperS2=2131362768;

    public static int idResourceUpperS3=2131362849;

    public static int idResourceUpperT=2131362069;

    public static int idResourceUpperT0=2131362257;

    public static int idResourceUpperT1=2131362502;

    public static int idResourceUpperT2=2131362772;

    public static int idResourceUpperT3=2131362850;

    public static int idResourceUpperU=2131362080;

    public static int idResourceUpperU0=2131362259;

    public static int idResourceUpperU1=2131362503;

    public static int idResourceUpperU2=2131362775;

    public static int idResourceUpperU3=2131362851;

    public static int idResourceUpperV=2131362092;

    public static int idResourceUpperV0=2131362262;

    public static int idResourceUpperV1=2131362505;

    public static int idResourceUpperV2=2131362776;

    public static int idResourceUpperV3=2131362852;

    public static int idResourceUpperW=2131362093;

    public static int idResourceUpperW0=2131362263;

    public static int idResourceUpperW1=2131362506;

    public static int idResourceUpperW2=2131362777;

    public static int idResourceUpperW3=2131362853;

    public static int idResourceUpperX=2131362094;

    public static int idResourceUpperX0=2131362265;

    public static int idResourceUpperX1=2131362512;

    public static int idResourceUpperX2=2131362779;

    public static int idResourceUpperX3=2131362854;

    public static int idResourceUpperY=2131362095;

    public static int idResourceUpperY0=2131362266;

    public static int idResourceUpperY1=2131362513;

    public static int idResourceUpperY2=2131362780;

    public static int idResourceUpperY3=2131362855;

    public static int idResourceUpperZ=2131362096;

    public static int idResourceUpperZ0=2131362267;

    public static int idResourceUpperZ1=2131362514;

    public static int idResourceUpperZ2=2131362782;

    public static int idResourceUpperZ3=2131362857;

    /**
     * The plain base tier starts the class at its lowest value, 2131361793, and rises to
     * idResourceZ at 2131361967; its first step, to B at 2131361830, is 37.
     */
    public static int idResourceA=2131361793;

    /**
     * The plain suffix 0 tier runs 2131362097 to 2131362200, opening one above idResourceUpperZ at
     * 2131362096.
     */
    public static int idResourceA0=2131362097;

    /**
     * The plain suffix 1 tier runs 2131362268 to 2131362389 and opens one above idResourceUpperZ0
     * at 2131362267.
     */
    public static int idResourceA1=2131362268;

    /**
     * The plain suffix 2 tier runs 2131362515 to 2131362624 and opens one above idResourceUpperZ1
     * at 2131362514.
     */
    public static int idResourceA2=2131362515;

    /**
     * The plain suffix 3 tier runs 2131362785 to 2131362826 and opens three above
     * idResourceUpperZ2 at 2131362782.
     */
    public static int idResourceA3=2131362785;

    /**
     * The plain suffix 4 tier comes last, 2131362858 to 2131362960, opening one above
     * idResourceUpperZ3 at 2131362857.
     */
    public static int idResourceA4=2131362858;

    public static int idResourceB=2131361830;

    public static int idResourceB0=2131362098;

    public static int idResourceB1=2131362269;

    public static int idResourceB2=2131362519;

    public static int idResourceB3=2131362786;

    public static int idResourceB4=2131362859;

    public static int idResourceC=2131361868;

    public static int idResourceC0=2131362099;

    public static int idResourceC1=2131362271;

    public static int idResourceC2=2131362522;

    public static int idResourceC3=2131362787;

    public static int idResourceC4=2131362860;

    public static int idResourceD=2131361873;

    public static int idResourceD0=2131362101;

    public static int idResourceD1=2131362283;

    public static int idResourceD2=2131362525;

    public static int idResourceD3=2131362789;

    public static int idResourceD4=2131362861;

    public static int idResourceE=2131361881;

    public static int idResourceE0=2131362119;

    public static int idResourceE1=2131362285;

    public static int idResourceE2=2131362526;

    public static int idResourceE3=2131362793;

    public static int idResourceE4=2131362862;

    public static int idResourceF=2131361882;

    public static int idResourceF0=2131362125;

    public static int idResourceF1=2131362288;

    public static int idResourceF2=2131362527;

    public static int idResourceF3=2131362794;

    public static int idResourceF4=2131362863;

    public static int idResourceG=2131361892;

    public static int idResourceG0=2131362126;

    public static int idResourceG1=2131362289;

    public static int idResourceG2=2131362528;

    public static int idResourceG3=2131362795;

    public static int idResourceG4=2131362864;

    public static int idResourceH=2131361894;

    public static int idResourceH0=2131362127;

    public static int idResourceH1=2131362300;

    public static int idResourceH2=2131362529;

    public static int idResourceH3=2131362797;

    public static int idResourceH4=2131362865;

    public static int idResourceI=2131361901;

    public static int idResourceI0=2131362128;

    public static int idResourceI1=2131362303;

    public static int idResourceI2=2131362532;

    public static int idResourceI3=2131362807;

    public static int idResourceI4=2131362866;

    public static int idResourceJ=2131361917;

    public static int idResourceJ0=2131362130;

    public static int idResourceJ1=2131362305;

    public static int idResourceJ2=2131362533;

    public static int idResourceJ3=2131362809;

    public static int idResourceJ4=2131362867;

    public static int idResourceK=2131361919;

    public static int idResourceK0=2131362131;

    public static int idResourceK1=2131362306;

    public static int idResourceK2=2131362534;

    public static int idResourceK3=2131362810;

    /**
     * idResourceK4 at 2131362912 is 45 above J4 at 2131362867, the widest step in the suffix 4
     * tier; from A4 to J4 the values are consecutive.
     */
    public static int idResourceK4=2131362912;

    public static int idResourceL=2131361920;

    public static int idResourceL0=2131362132;

    public static int idResourceL1=2131362307;

    public static int idResourceL2=2131362536;

    public static int idResourceL3=2131362811;

    public static int idResourceL4=2131362923;

    public static int idResourceM=2131361921;

    public static int idResourceM0=2131362141;

    public static int idResourceM1=2131362309;

    public static int idResourceM2=2131362537;

    public static int idResourceM3=2131362812;

    public static int idResourceM4=2131362925;

    public static int idResourceN=2131361922;

    public static int idResourceN0=2131362142;

    public static int idResourceN1=2131362310;

    public static int idResourceN2=2131362538;

    public static int idResourceN3=2131362814;

    public static int idResourceN4=2131362928;

    public static int idResourceO=2131361923;

    public static int idResourceO0=2131362143;

    public static int idResourceO1=2131362311;

    public static int idResourceO2=2131362540;

    public static int idResourceO3=2131362815;

    public static int idResourceO4=2131362930;

    public static int idResourceP=2131361924;

    public static int idResourceP0=2131362144;

    public static int idResourceP1=2131362313;

    public static int idResourceP2=2131362542;

    public static int idResourceP3=2131362816;

    public static int idResourceP4=2131362931;

    public static int idResourceQ=2131361927;

    public static int idResourceQ0=2131362149;

    public static int idResourceQ1=2131362315;

    public static int idResourceQ2=2131362546;

    public static int idResourceQ3=2131362817;

    public static int idResourceQ4=2131362932;

    public static int idResourceR=2131361935;

    public static int idResourceR0=2131362153;

    public static int idResourceR1=2131362316;

    public static int idResourceR2=2131362558;

    public static int idResourceR3=2131362818;

    public static int idResourceR4=2131362935;

    public static int idResourceS=2131361938;

    public static int idResourceS0=2131362172;

    public static int idResourceS1=2131362318;

    public static int idResourceS2=2131362559;

    public static int idResourceS3=2131362819;

    public static int idResourceS4=2131362939;

    public static int idResourceT=2131361939;

    public static int idResourceT0=2131362182;

    /**
     * idResourceT1 at 2131362362 is 44 above S1 at 2131362318, and no field in the class holds a
     * value between them.
     */
    public static int idResourceT1=2131362362;

    public static int idResourceT2=2131362578;

    public static int idResourceT3=2131362820;

    public static int idResourceT4=2131362952;

    public static int idResourceU=2131361943;

    public static int idResourceU0=2131362184;

    public static int idResourceU1=2131362363;

    public static int idResourceU2=2131362588;

    public static int idResourceU3=2131362821;

    public static int idResourceU4=2131362957;

    public static int idResourceV=2131361949;

    public static int idResourceV0=2131362185;

    public static int idResourceV1=2131362367;

    public static int idResourceV2=2131362592;

    public static int idResourceV3=2131362822;

    public static int idResourceV4=2131362958;

    public static int idResourceW=2131361950;

    public static int idResourceW0=2131362186;

    public static int idResourceW1=2131362377;

    public static int idResourceW2=2131362620;

    public static int idResourceW3=2131362823;

    public static int idResourceW4=2131362959;

    public static int idResourceX=2131361951;

    public static int idResourceX0=2131362188;

    public static int idResourceX1=2131362386;

    public static int idResourceX2=2131362621;

    public static int idResourceX3=2131362824;

    /**
     * idResourceX4 holds the largest value in the class, 2131362960, so every id handle here, as
     * initialized, lies within 2131361793 to 2131362960.
     */
    public static int idResourceX4=2131362960;

    /**
     * The Y and Z groups stop at suffix 3, so the suffix 4 tier ends at X4, with no Y4 or Z4.
     */
    public static int idResourceY=2131361966;

    public static int idResourceY0=2131362198;

    public static int idResourceY1=2131362387;

    public static int idResourceY2=2131362623;

    public static int idResourceY3=2131362825;

    public static int idResourceZ=2131361967;

    public static int idResourceZ0=2131362200;

    public static int idResourceZ1=2131362389;

    public static int idResourceZ2=2131362624;

    /**
     * idResourceZ3 at 2131362826 closes the plain suffix 3 tier one below idResourceUpperA3 at
     * 2131362827.
     */
    public static int idResourceZ3=2131362826;

    /**
     * The private constructor keeps the class from being instantiated, so code reaches the fields
     * through the class name.
     */
    private R$id() {}
}
