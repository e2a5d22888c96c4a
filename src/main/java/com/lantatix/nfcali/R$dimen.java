package com.lantatix.nfcali;

/**
 * Ids of dimension resources. btn_width sorts after btn_margin but has the smaller id: 2131296257
 * against 2131296258.
 */
public final class R$dimen {
    public static final int btn_height = 2131296256;
    public static final int btn_margin = 2131296258;
    public static final int btn_width = 2131296257;
    public static final int pnl_margin = 2131296259;
    public static final int text_big = 2131296262;
    public static final int text_middle = 2131296261;
    public static final int text_small = 2131296260;
}
