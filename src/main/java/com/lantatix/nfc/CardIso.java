/*
 * Two static strings shared by the card-reading code and its callers; both start empty and any
 * class may overwrite them.
 */
package com.lantatix.nfc;

/**
 * 读卡的共享状态: add_card 是上次读到的卡片种类("FINDCARD" cpu卡, "FINDMIFARE" M1卡, 空为未读),
 * card_message 是cpu卡的 "15文件:05文件" (各含状态字)
 */
public class CardIso {
	public static String add_card = "";
	public static String card_message = "";
}
