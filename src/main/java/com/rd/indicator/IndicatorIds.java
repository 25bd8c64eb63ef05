/*
 * Lists the attribute resource ids of a PageIndicatorView styleable as one int array, with a named
 * constant for each attribute giving its index in that array. The sixteen constants run from 0 to
 * 15 in the same order as the array's sixteen entries, so each constant is only valid against this
 * exact array; reordering or adding an entry means renumbering every constant after it.
 */
package com.rd.indicator;

final public class IndicatorIds {

    final public static class PageIndicatorViewStyleable {

        /**
         * Order matters here: entry i is the attribute whose index constant below equals i.
         */
        final public static int[] PageIndicatorView = new int[]{2130968861, 2130968862, 2130968863, 2130968864, 2130968865, 2130968866, 2130968867, 2130968868, 2130968869, 2130968870, 2130968871, 2130968872, 2130968873, 2130968874, 2130968875, 2130968876};
        final public static int PageIndicatorView_piv_animationDuration = 0;
        final public static int PageIndicatorView_piv_animationType = 1;
        final public static int PageIndicatorView_piv_autoVisibility = 2;
        final public static int PageIndicatorView_piv_count = 3;
        final public static int PageIndicatorView_piv_dynamicCount = 4;
        final public static int PageIndicatorView_piv_interactiveAnimation = 5;
        final public static int PageIndicatorView_piv_orientation = 6;
        final public static int PageIndicatorView_piv_padding = 7;
        final public static int PageIndicatorView_piv_radius = 8;
        final public static int PageIndicatorView_piv_rtl_mode = 9;
        final public static int PageIndicatorView_piv_scaleFactor = 10;
        final public static int PageIndicatorView_piv_select = 11;
        final public static int PageIndicatorView_piv_selectedColor = 12;
        final public static int PageIndicatorView_piv_strokeWidth = 13;
        final public static int PageIndicatorView_piv_unselectedColor = 14;
        final public static int PageIndicatorView_piv_viewPager = 15;
    }
}
