package com.lantatix.nfcali;

/**
 * Ids of array resources. Fields are sorted by name, not by value: all_card_name is listed first
 * but has a higher id than all_city_code.
 */
public final class R$array {
    public static final int all_card_name = 2131165186;
    public static final int all_city_code = 2131165184;
    public static final int all_city_spi = 2131165185;
    public static final int all_code = 2131165188;
    public static final int all_codemess = 2131165189;
    public static final int all_phone_model = 2131165187;
}
