/*
 * Keeps int handles for layout resources as reassignable public static fields of a final class
 * that cannot be instantiated. The values form four tiers in order: plain base letters, Upper base
 * letters, plain suffix 0 and Upper suffix 0, so sorting the handles by value groups them by tier
 * rather than by letter.
 */
package com.obrodex.planner;

public final class R$layout {
    /**
     * The Upper base tier runs from A to Z, 2131558465 to 2131558510. It starts eight above
     * layoutResourceZ at 2131558457, and B through G are consecutive.
     */
    public static int layoutResourceUpperA=2131558465;

    /**
     * Upper suffix 0 runs from A0 to U0 one apart, 2131558543 to 2131558563, beginning one above
     * layoutResourceZ0 at 2131558542.
     */
    public static int layoutResourceUpperA0=2131558543;

    public static int layoutResourceUpperB=2131558484;

    public static int layoutResourceUpperB0=2131558544;

    public static int layoutResourceUpperC=2131558485;

    public static int layoutResourceUpperC0=2131558545;

    public static int layoutResourceUpperD=2131558486;

    public static int layoutResourceUpperD0=2131558546;

    public static int layoutResourceUpperE=2131558487;

    public static int layoutResourceUpperE0=2131558547;

    public static int layoutResourceUpperF=2131558488;

    public static int layoutResourceUpperF0=2131558548;

    public static int layoutResourceUpperG=2131558489;

    public static int layoutResourceUpperG0=2131558549;

    public static int layoutResourceUpperH=2131558491;

    public static int layoutResourceUpperH0=2131558550;

    public static int layoutResourceUpperI=2131558492;

    public static int layoutResourceUpperI0=2131558551;

    public static int layoutResourceUpperJ=2131558493;

    public static int layoutResourceUpperJ0=2131558552;

    public static int layoutResourceUpperK=2131558494;

    public static int layoutResourceUpperK0=2131558553;

    public static int layoutResourceUpperL=2131558495;

    public static int layoutResourceUpperL0=2131558554;

    public static int layoutResourceUpperM=2131558496;

    public static int layoutResourceUpperM0=2131558555;

    public static int layoutResourceUpperN=2131558497;

    public static int layoutResourceUpperN0=2131558556;

    public static int layoutResourceUpperO=2131558498;

    public static int layoutResourceUpperO0=2131558557;

    public static int layoutResourceUpperP=2131558499;

    public static int layoutResourceUpperP0=2131558558;

    public static int layoutResourceUpperQ=2131558500;

    public static int layoutResourceUpperQ0=2131558559;

    public static int layoutResourceUpperR=2131558501;

    public static int layoutResourceUpperR0=2131558560;

    public static int layoutResourceUpperS=2131558503;

    public static int layoutResourceUpperS0=2131558561;

    public static int layoutResourceUpperT=2131558504;

    public static int layoutResourceUpperT0=2131558562;

    public static int layoutResourceUpperU=2131558505;

    public static int layoutResourceUpperU0=2131558563;

    public static int layoutResourceUpperV=2131558506;

    /**
     * layoutResourceUpperV0 at 2131558702 is the largest value in the class, 139 above U0, and the
     * suffix 0 series ends here with no W0 to Z0.
     */
    public static int layoutResourceUpperV0=2131558702;

    /**
     * From W onward the Upper letters have only a base field, 2131558507 to 2131558510, one apart.
     */
    public static int layoutResourceUpperW=2131558507;

    public static int layoutResourceUpperX=2131558508;

    public static int layoutResourceUpperY=2131558509;

    public static int layoutResourceUpperZ=2131558510;

    /**
     * The plain base tier opens the class at its lowest value, 2131558428, and climbs to
     * layoutResourceZ at 2131558457 with small gaps, such as two from J to K.
     */
    public static int layoutResourceA=2131558428;

    /**
     * The plain suffix 0 tier runs 2131558515 to 2131558542, starting five above
     * layoutResourceUpperZ at 2131558510.
     */
    public static int layoutResourceA0=2131558515;

    public static int layoutResourceB=2131558429;

    public static int layoutResourceB0=2131558516;

    public static int layoutResourceC=2131558430;

    public static int layoutResourceC0=2131558517;

    public static int layoutResourceD=2131558431;

    public static int layoutResourceD0=2131558518;

    public static int layoutResourceE=2131558432;

    public static int layoutResourceE0=2131558519;

    public static int layoutResourceF=2131558433;

    public static int layoutResourceF0=2131558520;

    public static int layoutResourceG=2131558434;

    public static int layoutResourceG0=2131558521;

    public static int layoutResourceH=2131558435;

    public static int layoutResourceH0=2131558522;

    public static int layoutResourceI=2131558436;

    public static int layoutResourceI0=2131558523;

    public static int layoutResourceJ=2131558437;

    public static int layoutResourceJ0=2131558524;

    public static int layoutResourceK=2131558439;

    public static int layoutResourceK0=2131558525;

    public static int layoutResourceL=2131558440;

    public static int layoutResourceL0=2131558526;

    public static int layoutResourceM=2131558443;

    public static int layoutResourceM0=2131558527;

    public static int layoutResourceN=2131558444;

    public static int layoutResourceN0=2131558528;

    public static int layoutResourceO=2131558445;

    /**
     * layoutResourceO0 at 2131558530 is two above N0; Q0 is likewise two above P0, and the other
     * plain suffix 0 steps are one.
     */
    public static int layoutResourceO0=2131558530;

    public static int layoutResourceP=2131558446;

    public static int layoutResourceP0=2131558531;

    public static int layoutResourceQ=2131558447;

    public static int layoutResourceQ0=2131558533;

    public static int layoutResourceR=2131558448;

    public static int layoutResourceR0=2131558534;

    public static int layoutResourceS=2131558449;

    public static int layoutResourceS0=2131558535;

    public static int layoutResourceT=2131558450;

    public static int layoutResourceT0=2131558536;

    public static int layoutResourceU=2131558451;

    public static int layoutResourceU0=2131558537;

    public static int layoutResourceV=2131558452;

    public static int layoutResourceV0=2131558538;

    public static int layoutResourceW=2131558453;

    public static int layoutResourceW0=2131558539;

    public static int layoutResourceX=2131558454;

    public static int layoutResourceX0=2131558540;

    public static int layoutResourceY=2131558455;

    public static int layoutResourceY0=2131558541;

    public static int layoutResourceZ=2131558457;

    public static int layoutResourceZ0=2131558542;

    /**
     * The private constructor prevents instances; code reaches the fields through the class name.
     */
    private R$layout() {}
}
