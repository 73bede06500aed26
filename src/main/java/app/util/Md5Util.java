/*
 * Computes the MD5 digest of a string as 32 lowercase hex characters, or returns an empty string
 * if the algorithm is unavailable.
 */
package app.util;

import java.security.MessageDigest;

public class Md5Util {
	
	public static String md5(String str){
		MessageDigest md5 = null;
		try{
			md5 = MessageDigest.getInstance("MD5");
		}catch(Exception e){
			e.printStackTrace();
			return "";
		}
		// Keeps only the low 8 bits of each char; str must not be null.
		char[] charArray = str.toCharArray();
		byte[] byteArray = new byte[charArray.length];	 
		for(int i = 0; i < charArray.length; i++){
		 byteArray[i] = (byte) charArray[i];
		}
		byte[] md5Bytes = md5.digest(byteArray);
		StringBuffer hexValue = new StringBuffer();
		for(int i = 0; i < md5Bytes.length; i++){
		 int val = ((int)md5Bytes[i] )& 0xff;
		 // Pads single digits: byte 0x0a gives val 10, which is written as "0a".
		 if(val < 16)
		 hexValue.append("0");
		 hexValue.append(Integer.toHexString(val));
		}
		return hexValue.toString();
	}
}
