/*
 * Sends a batch of card write commands through IsoForBase.Tag. in_apdu reads the static Apdu1: a
 * two-digit decimal count followed by records. cardKeyRequest splits each record, and its data
 * field is sent as an APDU. The response, minus its last four characters, is stored in
 * DoDopalHelper.write_mac. The loop stops at the first response that is not okay, and Apdu1 must
 * be set before calling.
 */
package com.lantatix.util;

import com.lantatix.nfc.IsoForBase;
import com.lantatix.nfcali.DataWriteCard;

public class InteApdu {

	public static String  Apdu1="";
	public static String  in_apdu(String apdu){
		String int_data=Apdu1;
		// Example: "03…" gives three records; fewer than two characters, or characters that are
		// not digits, throw.
		int item=Integer.parseInt(int_data.substring(0,2));
		com.lantatix.nfc.DebugManager.println("数据条目"+item);
	    String list_data=int_data.substring(2,int_data.length());
	    IsoForBase.Response mac_result=null;
	    for(int i=0;i<item;i++){
	      com.lantatix.nfc.DebugManager.println("数据为"+list_data);
	      String [] deal_data=cardKeyRequest(list_data);
          String write_data=deal_data[2];

        // A record with null data is skipped without advancing list_data.
        if(write_data==null){

        }else{
          com.lantatix.nfc.DebugManager.println("第"+i+"条密文数据"+deal_data[2]);
          // Data under 30 characters is sent unchanged; longer data keeps its characters from
          // index 20 on, behind a fixed prefix.
          if(write_data!=null&&write_data.length()<30){
        	 
           mac_result=IsoForBase.Tag.sendApdu(write_data);
          com.lantatix.nfc.DebugManager.println("第"+i+"次卡片返回"+mac_result);
          }else{
        	  String back_mac=write_data.substring(20, write_data.length());
        	  String new_mac="805000020B0100000001"+ back_mac;
        	  com.lantatix.nfc.DebugManager.println("第"+i+"次卡片返回"+mac_result);
        	  mac_result=IsoForBase.Tag.sendApdu(new_mac);

        	  com.lantatix.nfc.DebugManager.println("第"+i+"次卡片返回"+mac_result);
          }
          // A failed response breaks the loop and is still what gets returned.
          if(!mac_result.isOkey()){
            break;
          }

           String back_tag=mac_result.toString().substring(0,mac_result.toString().length()-4);
            DoDopalHelper.write_mac=back_tag;

            com.lantatix.nfc.DebugManager.println("fina_tag"+DoDopalHelper.back_tag);
          // Advances past the data field plus four more characters to reach the next record.
          list_data=list_data.substring(deal_data[2].length()+4,list_data.length());
          com.lantatix.nfc.DebugManager.println("写卡mac_result"+mac_result);
	      }
	    }
	    // Null when the count is zero or no record was sent.
	    return mac_result == null ? null : mac_result.toString();
	}
	/**
	 * Splits with the DataWriteCard template, reads field 1 as hex for the data length, then fills
	 * template field 2 with that many zeros and splits again.
	 */
	public static String[] cardKeyRequest(String apdu){
		DataWriteCard dataWriteCard =new DataWriteCard();
		String[] get_message_back=dataWriteCard.getGet_message_back();
		 String []  get_info= StringUtil.splitByLengths(apdu, get_message_back);
		  // Example: field 1 "0A" gives 10, so the template gets ten zeros; characters that are
		  // not hex throw NumberFormatException.
		  int data_size=Integer.parseInt( Integer.valueOf(get_info[1], 16).toString());
		  String zero="";
		  for(int i=0;i!=data_size;i++){
			  zero=zero+"0";
			  
		  }
		  get_message_back[2]=zero;
		return StringUtil.splitByLengths(apdu, get_message_back);
	}



}
