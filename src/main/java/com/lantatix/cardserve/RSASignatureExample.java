/*
 * Signs outgoing card-service text with the app's RSA private key and checks replies against the
 * service's public key. Both directions use SHA1WithRSA over the GBK bytes of the text, with keys
 * and signatures carried as Base64. The keys are parsed again on every call and nothing is cached.
 * The methods share no state and can be called from any thread.
 */
package com.lantatix.cardserve;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

/**
 * 卡服务的RSA签名：请求用本应用的私钥签名，返回数据用卡服务的公钥验签（SHA1WithRSA，Base64，GBK）
 *  RSASignatureExample
 */
public class RSASignatureExample {
	public static final String SIGN_ALGORITHMS = "SHA1WithRSA";
	/** 本应用的私钥（PKCS8） */
	private static final String PRIVATE_KEY = "MIIZeaWOJNFZUfjzffiW6f9ZWBHWTYVXBfXdvlOoSzCVElQLHA06a4LKU4x0mTQs"
			+ "XlFDe51qrUiYqeok9DyEdqrdplsUuWfea/ym1FN8DIbZK/b5hEUpFFYcotrA+MUz"
			+ "cY/pBYWj1xLRtxa9w8/HAK42tYdIPuHMNHxYFS7J94OGqauWSjtG548tW5pfkEg0"
			+ "tTpjLpcM2zMN29JKwilPSZoPo9B1PlAPXQKSxYNGa6FH3vH3nDept0WDj1cSB1X+"
			+ "AN3prMtKFJkJVZh08Z5C/jKmui6xsWCNEvNJp+4tDuGK9MwH7lE9F6enJBHWOLTs"
			+ "PHIwox6C6BaOBUwgqekHliXGpqttfBSyGndxrtWt5vPo3WzD3su1rb0v+aWiO4j/"
			+ "ynILDIAFgFN2DIWjefOELEBoxZSzYJpMs4OEeVm3h11YRnJ7OEnDNMcTEocVDMKJ"
			+ "Jz39dqPzuN3hLGSOoGPPnPRyAc0qtekrHXsHPlXa9bqwUiRD9SA8H16/+gfQlhOs"
			+ "MkQQCjESeiDEU/wtd+wQWTHiP/B29CU1vjOdH8BJVDCVsA4xLbc6itsfSR9pgV9F"
			+ "MszwwNGQKEGtyLf9Jh9QJEtcRou7alpMxvCTXX1aNcvEWyFcW3p7qefh/0Xe3t+O"
			+ "RcAE0ndG4ubQP/dSZANcepnlID/otPRFEq5//v8hI1eerqWQ29HTNtcjOEvpattd"
			+ "bJoU+/B0VS1Wx4rUZqoamlyDpcwhHqjc0j1XAwLklUA1YtvKdo8eLGKNRFSZCCI8"
			+ "NY9OFh9NN/gD4Sum0+gA56SARS6E/a02pB4bhKVfgExsoAeHpX84F+yodIkDn2Ai"
			+ "omMsSoj4QTJ5KbY=";
	/** 卡服务的公钥（X509） */
	private static final String SERVICE_PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDEL5CDBUwrL5wgJc1375SXw/Pq"
			+ "PyxipCgQx64T2kOed8/4NLgCQ0K7LwbbgxtTyBW7t570prn5a9VfG6YlAv3k97ZA"
			+ "7OGwl7R1139PSxzdL2yLqultm/6eBDWT7jb3BN3aaKlFsW3UHSvLO4tWiOYazLWO"
			+ "vmpCHJ3wImenei5B7wIDAQAB";

	/**
	 * 签名，失败时返回null
	 */
	public static String sign(String content) {
		try {
			// The private key string is a Base64 PKCS#8 encoding, hence PKCS8EncodedKeySpec; a
			// damaged key throws here and sign returns null.
			PrivateKey priKey = KeyFactory.getInstance("RSA").generatePrivate(
					new PKCS8EncodedKeySpec(Base64.decode(PRIVATE_KEY, Base64.DEFAULT)));
			Signature signature = Signature.getInstance(SIGN_ALGORITHMS);
			signature.initSign(priKey);
			// Both sides must hash the same bytes. The same text encoded as UTF-8 would differ for
			// any non-ASCII character and fail verification.
			signature.update(content.getBytes("GBK"));
			// NO_WRAP keeps the signature free of line feeds so it fits in a single request field.
			return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 验签，签名为空或不符时返回false
	 */
	public static boolean verify(String sign, String content) {
		try {
			// The service key is an X.509 SubjectPublicKeyInfo encoding, hence X509EncodedKeySpec.
			PublicKey pubKey = KeyFactory.getInstance("RSA").generatePublic(
					new X509EncodedKeySpec(Base64.decode(SERVICE_PUBLIC_KEY, Base64.DEFAULT)));
			Signature signature = Signature.getInstance(SIGN_ALGORITHMS);
			signature.initVerify(pubKey);
			signature.update(content.getBytes("GBK"));
			// A null or non-Base64 signature, or null content, throws and comes back as false from
			// the catch. A well-formed signature that does not match returns false from verify
			// itself.
			return signature.verify(Base64.decode(sign, Base64.DEFAULT));
		} catch (Exception e) {
			return false;
		}
	}
}
