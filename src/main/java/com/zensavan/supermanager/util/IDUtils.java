/*
 * Derives birth date, age and sex from a 15- or 18-character ID number, under map keys birthday,
 * age and sexCode. Any other length skips parsing, leaving all three values empty.
 */
package com.zensavan.supermanager.util;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class IDUtils {
	
	/* 根据身份证号码获取出生日期、年龄和性别
	 * 同时检查15位号码全部为数字、18位号码前17位为数字
	 */
	
	public static Map<String, String> getBirAgeSex(String certificateNo) {  
        int year = Calendar.getInstance().get(Calendar.YEAR);
        boolean flag = true;  
        int length = certificateNo.length();  
        char[] idChar = certificateNo.toCharArray();  
        if (length == 15) {  
            // flag is tested before updating, so a non-digit returns an empty map on the next
            // pass; one at the last checked place leaves flag false, so the keys stay empty.
            for (int i = 0; i < idChar.length; i++) {  
                if (flag)  
                    flag = Character.isDigit(idChar[i]);  
                else {  
                    return new HashMap<>();  
                }  
            }  
        } else if (idChar.length == 18) {  
            for (int i = 0; i < idChar.length - 1; i++) {  
                if (flag)  
                    flag = Character.isDigit(idChar[i]);  
                else {  
                    return new HashMap<>();  
                }  
            }  
        } else  
            flag = true;  
  
        /*** 
         * 解析出生日期、年龄和性别
         */  
        String birday = "";  
        String nianling =""; //年龄
        String sex = "";  
        if (flag && certificateNo.length() == 15) {  
            // A 15-digit number holds a two-digit year at index 6, prefixed with 19, then month
            // and day.
            birday = "19" + certificateNo.substring(6, 8) + "-"  
                    + certificateNo.substring(8, 10) + "-"  
                    + certificateNo.substring(10, 12);  
            // Sex comes from the last three digits: odd gives 男, even gives 女.
            if(Integer.parseInt(certificateNo.substring(15-3,15))%2!=0){
				sex = "男";              
            }else{
            	sex = "女";
            }
             nianling =year - Integer.parseInt("19" + certificateNo.substring(6, 8)) + "";
        } else if (flag && certificateNo.length() == 18) {  
            // An 18-digit number holds a four-digit year at index 6 and reads sex from digits 14
            // to 16, skipping the final character.
            birday = certificateNo.substring(6, 10) + "-"  
                    + certificateNo.substring(10, 12) + "-"  
                    + certificateNo.substring(12, 14);  
            if(Integer.parseInt(certificateNo.substring(18-4,18-1))%2!=0){
				sex = "男";              
            }else{
            	sex = "女";
            }

			 nianling =year - Integer.parseInt(certificateNo.substring(6, 10)) + "";


		}

		Map<String, String> map = new HashMap<>();
		map.put("birthday",birday);
		map.put("age",nianling);
		map.put("sexCode",sex);


		return map;
    }  
}
