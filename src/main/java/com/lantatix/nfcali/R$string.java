package com.lantatix.nfcali;

/**
 * Ids of string resources. The text itself is resolved at run time for the current locale, so the
 * id stays the same across translations. Fields are sorted by name, not value: app_name, listed
 * second, has the lowest id, 2131361792.
 */
public final class R$string {
    public static final int app_help = 2131361796;
    public static final int app_name = 2131361792;
    public static final int app_show = 2131361795;
    public static final int app_title = 2131361793;
    public static final int btn_copy = 2131361800;
    public static final int btn_main_constom = 2131361804;
    public static final int btn_main_login = 2131361802;
    public static final int btn_main_recharge = 2131361801;
    public static final int btn_recharge_recharge = 2131361803;
    public static final int info_about = 2131361845;
    public static final int info_help = 2131361844;
    public static final int lab_balance = 2131361817;
    public static final int lab_cur_cny = 2131361818;
    public static final int lab_cur_hkd = 2131361819;
    public static final int lab_date = 2131361814;
    public static final int lab_id = 2131361810;
    public static final int lab_log = 2131361816;
    public static final int lab_op = 2131361815;
    public static final int lab_op_time = 2131361820;
    public static final int lab_pmm = 2131361811;
    public static final int lab_serl = 2131361812;
    public static final int lab_ver = 2131361813;
    public static final int menu_about = 2131361799;
    public static final int menu_clear = 2131361797;
    public static final int menu_help = 2131361798;
    public static final int msg_copied = 2131361809;
    public static final int msg_nfcdisabled = 2131361807;
    public static final int msg_nocard = 2131361808;
    public static final int msg_nonfc = 2131361806;
    public static final int msg_reading = 2131361805;
    /**
     * Every name_ entry is its own string with its own id. name_bj and name_bj_m are distinct, and
     * so are name_shaox and name_shaoxing.
     */
    public static final int name_bj = 2131361837;
    public static final int name_bj_m = 2131361838;
    public static final int name_cac = 2131361826;
    public static final int name_cq = 2131361835;
    public static final int name_hbtong = 2131361831;
    public static final int name_jxtong = 2131361830;
    public static final int name_lib_booktag = 2131361843;
    public static final int name_lib_readercard = 2131361842;
    public static final int name_lnt = 2131361824;
    public static final int name_nanc = 2131361827;
    public static final int name_ningb = 2131361832;
    public static final int name_octopuscard = 2131361821;
    public static final int name_qingd = 2131361833;
    public static final int name_shaox = 2131361828;
    public static final int name_shaoxing = 2131361836;
    public static final int name_szlib_center = 2131361840;
    public static final int name_szlib_nanshan = 2131361841;
    public static final int name_szt = 2131361822;
    public static final int name_szt_f = 2131361823;
    public static final int name_taizhou = 2131361829;
    public static final int name_unknowntag = 2131361839;
    public static final int name_wht = 2131361825;
    public static final int name_xiam = 2131361834;
    public static final int recharge_btn = 2131361794;
}
