package com.lantatix.nfcali;

public final class R {
    /**
     * Ids of animation resources. The values are generated with the resources, so they must not be
     * edited by hand.
     */
    public static final class anim {
        public static final int animation = 2130968576;
        public static final int push_down_out = 2130968577;
        public static final int push_up_in = 2130968578;
        public static final int push_up_out = 2130968579;
    }
    /**
     * Ids of array resources. Fields are sorted by name, not by value: all_card_name is listed first
     * but has a higher id than all_city_code.
     */
    public static final class array {
        public static final int all_card_name = 2131165186;
        public static final int all_city_code = 2131165184;
        public static final int all_city_spi = 2131165185;
        public static final int all_code = 2131165188;
        public static final int all_codemess = 2131165189;
        public static final int all_phone_model = 2131165187;
    }
    /**
     * Ids of color resources. Fields are sorted by name while the ids follow another order. For
     * example, aliceblue is 2131230771, but antiquewhite, the next field, is 2131230761. Never derive
     * one id from another, and look each one up by its field.
     */
    public static final class color {
        public static final int aliceblue = 2131230771;
        public static final int antiquewhite = 2131230761;
        public static final int aqua = 2131230857;
        public static final int aquamarine = 2131230826;
        public static final int azure = 2131230769;
        public static final int beige = 2131230766;
        /**
         * The bg_ and text_ entries sit among the named colors but hold the lowest ids of this class.
         * They run from bg_default at 2131230720 up to white at 2131230727.
         */
        public static final int bg_default = 2131230720;
        public static final int bg_titlebar = 2131230721;
        public static final int bisque = 2131230740;
        public static final int black = 2131230872;
        public static final int blanchedalmond = 2131230738;
        /**
         * This shares its name with R.drawable.blue but is a different id: 2131230868 here, 2130837651
         * there. Passing one where the other is expected resolves a different kind of resource. The
         * same holds for orange.
         */
        public static final int blue = 2131230868;
        public static final int blueviolet = 2131230818;
        public static final int brown = 2131230807;
        public static final int burlywood = 2131230779;
        public static final int cadetblue = 2131230840;
        public static final int chartreuse = 2131230827;
        public static final int chocolate = 2131230790;
        public static final int coral = 2131230750;
        public static final int cornflowerblue = 2131230839;
        public static final int cornsilk = 2131230734;
        public static final int crimson = 2131230782;
        public static final int cyan = 2131230858;
        public static final int darkblue = 2131230870;
        public static final int darkcyan = 2131230864;
        public static final int darkgoldenrod = 2131230798;
        public static final int darkgray = 2131230805;
        public static final int darkgreen = 2131230867;
        public static final int darkgrey = 2131230806;
        public static final int darkkhaki = 2131230795;
        public static final int darkmagenta = 2131230816;
        public static final int darkolivegreen = 2131230841;
        public static final int darkorange = 2131230749;
        public static final int darkorchid = 2131230809;
        public static final int darkred = 2131230817;
        public static final int darksalmon = 2131230776;
        public static final int darkseagreen = 2131230814;
        public static final int darkslateblue = 2131230844;
        public static final int darkslategray = 2131230850;
        public static final int darkslategrey = 2131230851;
        public static final int darkturquoise = 2131230862;
        public static final int darkviolet = 2131230811;
        public static final int deeppink = 2131230754;
        public static final int deepskyblue = 2131230863;
        public static final int dimgray = 2131230836;
        public static final int dimgrey = 2131230837;
        public static final int dodgerblue = 2131230855;
        public static final int firebrick = 2131230799;
        public static final int floralwhite = 2131230732;
        public static final int forestgreen = 2131230853;
        public static final int fuchsia = 2131230755;
        public static final int gainsboro = 2131230781;
        public static final int ghostwhite = 2131230763;
        public static final int gold = 2131230744;
        public static final int goldenrod = 2131230784;
        /**
         * gray and grey are separate ids (2131230821 and 2131230822), as are the other gray/grey
         * pairs. Changing the value behind one spelling leaves the other unchanged.
         */
        public static final int gray = 2131230821;
        public static final int green = 2131230866;
        public static final int greenyellow = 2131230803;
        public static final int grey = 2131230822;
        public static final int honeydew = 2131230770;
        public static final int hotpink = 2131230751;
        public static final int indianred = 2131230792;
        public static final int indigo = 2131230842;
        /**
         * black, inneiku and solid_blue hold the three highest ids of this class, 2131230872 to
         * 2131230874.
         */
        public static final int inneiku = 2131230873;
        public static final int ivory = 2131230728;
        public static final int khaki = 2131230772;
        public static final int lavender = 2131230777;
        public static final int lavenderblush = 2131230736;
        public static final int lawngreen = 2131230828;
        public static final int lemonchiffon = 2131230733;
        public static final int lightblue = 2131230804;
        public static final int lightcoral = 2131230773;
        public static final int lightcyan = 2131230778;
        public static final int lightgoldenrodyellow = 2131230759;
        public static final int lightgray = 2131230787;
        public static final int lightgreen = 2131230813;
        public static final int lightgrey = 2131230788;
        public static final int lightpink = 2131230746;
        public static final int lightsalmon = 2131230748;
        public static final int lightseagreen = 2131230854;
        public static final int lightskyblue = 2131230819;
        public static final int lightslategray = 2131230830;
        public static final int lightslategrey = 2131230831;
        public static final int lightsteelblue = 2131230801;
        public static final int lightyellow = 2131230729;
        public static final int lime = 2131230860;
        public static final int limegreen = 2131230849;
        public static final int linen = 2131230760;
        public static final int magenta = 2131230756;
        public static final int maroon = 2131230825;
        public static final int mediumaquamarine = 2131230838;
        public static final int mediumblue = 2131230869;
        public static final int mediumorchid = 2131230797;
        public static final int mediumpurple = 2131230812;
        public static final int mediumseagreen = 2131230848;
        public static final int mediumslateblue = 2131230829;
        public static final int mediumspringgreen = 2131230861;
        public static final int mediumturquoise = 2131230843;
        public static final int mediumvioletred = 2131230793;
        public static final int midnightblue = 2131230856;
        public static final int mintcream = 2131230764;
        public static final int mistyrose = 2131230739;
        public static final int moccasin = 2131230741;
        public static final int navajowhite = 2131230742;
        public static final int navy = 2131230871;
        public static final int oldlace = 2131230758;
        public static final int olive = 2131230823;
        public static final int olivedrab = 2131230834;
        public static final int orange = 2131230747;
        public static final int orangered = 2131230753;
        public static final int orchid = 2131230785;
        public static final int palegoldenrod = 2131230774;
        public static final int palegreen = 2131230810;
        public static final int paleturquoise = 2131230802;
        public static final int palevioletred = 2131230783;
        public static final int papayawhip = 2131230737;
        public static final int peachpuff = 2131230743;
        public static final int peru = 2131230791;
        public static final int pink = 2131230745;
        public static final int plum = 2131230780;
        public static final int powderblue = 2131230800;
        public static final int purple = 2131230824;
        public static final int red = 2131230757;
        public static final int rosybrown = 2131230796;
        public static final int royalblue = 2131230846;
        public static final int saddlebrown = 2131230815;
        public static final int salmon = 2131230762;
        public static final int sandybrown = 2131230768;
        public static final int seagreen = 2131230852;
        public static final int seashell = 2131230735;
        public static final int sienna = 2131230808;
        public static final int silver = 2131230794;
        public static final int skyblue = 2131230820;
        public static final int slateblue = 2131230835;
        public static final int slategray = 2131230832;
        public static final int slategrey = 2131230833;
        public static final int snow = 2131230731;
        public static final int solid_blue = 2131230874;
        public static final int springgreen = 2131230859;
        public static final int steelblue = 2131230845;
        public static final int tan = 2131230789;
        public static final int teal = 2131230865;
        public static final int text_alarm = 2131230723;
        public static final int text_button = 2131230725;
        public static final int text_default = 2131230722;
        public static final int text_gray = 2131230726;
        public static final int text_tip = 2131230724;
        public static final int thistle = 2131230786;
        public static final int tomato = 2131230752;
        public static final int turquoise = 2131230847;
        public static final int violet = 2131230775;
        public static final int wheat = 2131230767;
        public static final int white = 2131230727;
        public static final int whitesmoke = 2131230765;
        public static final int yellow = 2131230730;
    }
    /**
     * Ids of dimension resources. btn_width sorts after btn_margin but has the smaller id: 2131296257
     * against 2131296258.
     */
    public static final class dimen {
        public static final int btn_height = 2131296256;
        public static final int btn_margin = 2131296258;
        public static final int btn_width = 2131296257;
        public static final int pnl_margin = 2131296259;
        public static final int text_big = 2131296262;
        public static final int text_middle = 2131296261;
        public static final int text_small = 2131296260;
    }
    /**
     * Ids of drawable resources. blue and orange here are drawables, distinct from the color ids of
     * the same names in R.color. The ids are not contiguous; for example, back_for_dodo is 2130837504
     * and the next field, blue, is 2130837651. Use the field, never an offset.
     */
    public static final class drawable {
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
    /**
     * Ids of views and items declared in resource files. The values are generated, and an id from
     * another class such as R.layout will not match any of them. about, clear and help sit apart from
     * the rest, at 2131427572 to 2131427574.
     */
    public static final class id {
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
    /**
     * Ids of layout resources. Each one names a whole layout to inflate, not a single view inside it.
     */
    public static final class layout {
        public static final int activity_recharge = 2130903040;
        public static final int dialogview = 2130903054;
        public static final int list_item_hist = 2130903056;
        public static final int main_card = 2130903059;
        public static final int main_recharge = 2130903060;
    }
    /**
     * Id of a menu resource to inflate. It is not the id of a menu item.
     */
    public static final class menu {
        public static final int main = 2131558400;
    }
    /**
     * Ids of string resources. The text itself is resolved at run time for the current locale, so the
     * id stays the same across translations. Fields are sorted by name, not value: app_name, listed
     * second, has the lowest id, 2131361792.
     */
    public static final class string {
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
    /**
     * Id of an xml resource. The field takes its name from the resource, so renaming the resource
     * renames the field.
     */
    public static final class xml {
        public static final int nfc_tech_filter = 2131034112;
    }
}
