package com.lantatix.nfcali;

/**
 * Ids of color resources. Fields are sorted by name while the ids follow another order. For
 * example, aliceblue is 2131230771, but antiquewhite, the next field, is 2131230761. Never derive
 * one id from another, and look each one up by its field.
 */
public final class R$color {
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
     * This shares its name with R$drawable.blue but is a different id: 2131230868 here, 2130837651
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
