package com.lantatix.nfcali;

/**
 * Ids of animation resources. The values are generated with the resources, so they must not be
 * edited by hand.
 */
public final class R$anim {
    public static final int animation = 2130968576;
    public static final int push_down_out = 2130968577;
    public static final int push_up_in = 2130968578;
    public static final int push_up_out = 2130968579;
}
