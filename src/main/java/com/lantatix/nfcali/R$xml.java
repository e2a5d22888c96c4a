package com.lantatix.nfcali;

/**
 * Id of an xml resource. The field takes its name from the resource, so renaming the resource
 * renames the field.
 */
public final class R$xml {
    public static final int nfc_tech_filter = 2131034112;
}
