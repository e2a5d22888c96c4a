package com.lantatix.nfcali;

/**
 * Id of a menu resource to inflate. It is not the id of a menu item.
 */
public final class R$menu {
    public static final int main = 2131558400;
}
