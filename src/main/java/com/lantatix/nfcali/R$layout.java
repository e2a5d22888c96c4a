package com.lantatix.nfcali;

/**
 * Ids of layout resources. Each one names a whole layout to inflate, not a single view inside it.
 */
public final class R$layout {
    public static final int activity_recharge = 2130903040;
    public static final int dialogview = 2130903054;
    public static final int list_item_hist = 2130903056;
    public static final int main_card = 2130903059;
    public static final int main_recharge = 2130903060;
}
