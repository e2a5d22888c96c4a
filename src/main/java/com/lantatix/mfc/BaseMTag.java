package com.lantatix.mfc;

/**
 * Empty holder class; the tag wrapper itself is BaseMTag$Tag.
 */
public class BaseMTag {
}
