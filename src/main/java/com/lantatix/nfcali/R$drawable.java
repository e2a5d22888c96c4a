package com.lantatix.nfcali;

/**
 * Ids of drawable resources. blue and orange here are drawables, distinct from the color ids of
 * the same names in R$color. The ids are not contiguous; for example, back_for_dodo is 2130837504
 * and the next field, blue, is 2130837651. Use the field, never an offset.
 */
public final class R$drawable {
    public static final int back_for_dodo = 2130837504;
    public static final int blue = 2130837651;
    public static final int bottom_switcher_collapsed_bg = 2130837510;
    public static final int box = 2130837511;
    public static final int box_normal = 2130837512;
    public static final int box_selected = 2130837513;
    public static final int btn_1 = 2130837514;
    public static final int btn_1_press = 2130837515;
    public static final int container = 2130837536;
    public static final int do_main_background = 2130837537;
    public static final int ic_app_main = 2130837540;
    public static final int ic_bottom_bar_bg = 2130837541;
    public static final int ic_btn_back = 2130837542;
    public static final int ic_cdhelp = 2130837543;
    public static final int ic_jilu_line = 2130837545;
    public static final int ic_menu = 2130837547;
    public static final int ic_menu_about = 2130837548;
    public static final int ic_menu_clear = 2130837549;
    public static final int ic_menu_help = 2130837550;
    public static final int img_nfc_bg = 2130837563;
    public static final int img_samplecard = 2130837571;
    public static final int logo = 2130837586;
    public static final int orange = 2130837652;
    public static final int recharge_bg_select = 2130837609;
    public static final int v5_0_1_flipper_head_back = 2130837644;
    public static final int v5_0_1_flipper_head_blue_background = 2130837645;
    public static final int v5_0_1_flipper_head_title_wrapper_background = 2130837646;
    public static final int v5_0_1_flipper_head_title_wrapper_pressed = 2130837647;
    public static final int waiting_up = 2130837648;
}
