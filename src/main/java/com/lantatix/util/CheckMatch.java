/*
 * Signs and checks message strings with MD5 hex digests, appending a fixed suffix before hashing
 * except in signStrS.
 */
package com.lantatix.util;

/**
 * 签名验证
 *  CheckMatch
 */
public class CheckMatch {
  public CheckMatch() {}
  
  public boolean matchStr( String message, String checkCode)
  {
	 
	   com.lantatix.nfc.DebugManager.println("商户传过来的签名串：", checkCode);
	   String str=MD5.MD5Encode(message +"MERCHANT_SALT_PLACEHOLDER");
	   com.lantatix.nfc.DebugManager.println("商户签名字符串", str);
	     
	    // MD5Encode yields lowercase hex, so after uppercasing, the match succeeds only when
	    // checkCode is uppercase.
	    if( str.toUpperCase().equals(checkCode)){
	    	
	    	  return true;
	    
	    }else{
	    	
	    	  com.lantatix.nfc.DebugManager.println("", "商户验签失败！");
	    	  return false;
	    }	    
	  
  }
  public String signStr(String message){
	  
	   // Returns lowercase hex of the message with its own suffix; signStrS hashes the message
	   // alone.
	   return  MD5.MD5Encode(message+"SIGN_SALT_PLACEHOLDER");
  }
  public String signStrS(String message){
		  
	   return  MD5.MD5Encode(message);
 }

}
