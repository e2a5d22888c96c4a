package com.lantatix.nfcali;

public final class R {
}
