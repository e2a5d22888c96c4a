package com.lantatix.nfcali;

/**
 * Ids of views and items declared in resource files. The values are generated, and an id from
 * another class such as R$layout will not match any of them. about, clear and help sit apart from
 * the rest, at 2131427572 to 2131427574.
 */
public final class R$id {
    public static final int about = 2131427574;
    public static final int bottomPanel = 2131427345;
    public static final int btn_do_recharge = 2131427344;
    public static final int chat_flip = 2131427340;
    public static final int clear = 2131427572;
    public static final int dialog_tv = 2131427439;
    public static final int dialog_view = 2131427437;
    public static final int help = 2131427573;
    public static final int img = 2131427438;
    public static final int iv_line = 2131427447;
    public static final int iv_samplecard_animation = 2131427453;
    public static final int layout_hist_list = 2131427348;
    public static final int ll_bottom_bar = 2131427455;
    public static final int ll_help = 2131427454;
    public static final int ll_help_info = 2131427456;
    public static final int panelContent = 2131427346;
    public static final int panelHandle = 2131427347;
    public static final int show_warm = 2131427452;
    public static final int tv_card_balance = 2131427342;
    public static final int tv_card_city = 2131427341;
    public static final int tv_card_no = 2131427343;
    public static final int tv_cash = 2131427446;
    public static final int tv_chongzhi = 2131427445;
    public static final int tv_date = 2131427443;
    public static final int tv_none_hist = 2131427349;
    public static final int tv_time = 2131427444;
}
