/*
 * Encrypts and decrypts strings with DES, wrapping ciphertext in Base64, and converts bytes to and
 * from uppercase hex. The public String overloads encode text as UTF-8 and call a private
 * byte-level routine that builds a fresh key and Cipher on each call. Output is Base64-encoded,
 * and input is MIME-Base64-decoded. The one-argument overloads use the class key, and
 * decrypt(String) turns every failure into null.
 */
package com.zensavan.basemodule.util;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * @Description: 使用DES加密与解密
 */
public class DESUtil {

    private static final String KEY_ALGORITHM = "DES";

    /**
     * Key read by the one-argument encrypt and decrypt overloads and by main.
     */
    public static final String key="";

    /**
     * Demo: encrypts a JSON sample and prints the hex of the Base64 text, then hex-decodes a
     * literal back to Base64 text and decrypts it.
     */
    public static void main(String args[]) throws Exception{
        String orderJsonStr = "{\"orgid\":\"801781\"}";
        String encOrderJson = encrypt(orderJsonStr, key);
        String data = parseByte2HexStr(encOrderJson.getBytes());
        System.out.println(data);
        byte b[]= parseHexStr2Byte("");
        String decryptStr =  decrypt(new String(b),key);
        System.out.println(decryptStr);
    }

    public static String encrypt(String data, String key) throws Exception {
        // Key bytes come from the platform default charset, while data bytes are UTF-8.
        byte[] temp = encrypt(data.getBytes("utf-8"), key.getBytes());
        return Base64.getEncoder().encodeToString(temp);
    }

    public static String encrypt(String data) throws Exception {
        if (data == null) {
            return null;
        }
        byte[] temp = encrypt(data.getBytes("utf-8"), key.getBytes());
        return Base64.getEncoder().encodeToString(temp);
    }

    public static String decrypt(String data, String key) throws IOException,
            Exception {
        if (data == null) {
            return null;
        }
        // The MIME decoder skips line breaks and other non-Base64 characters, so wrapped input
        // still decodes.
        byte[] temp = decrypt(Base64.getMimeDecoder().decode(data), key.getBytes());
        return new String(temp, "UTF-8");
    }

    public static String decrypt(String data) {
        if (data == null) {
            return null;
        }
        String dataStr = null;
        try {
            byte[] temp = decrypt(Base64.getMimeDecoder().decode(data), key.getBytes());
            dataStr = new String(temp, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return dataStr;
    }

    /**
     * @Description: 加密
     * @param data
     * @param key
     * @return byte[]
     */
    private static byte[] encrypt(byte[] data, byte[] key) throws Exception {

        SecureRandom sr = new SecureRandom();

        // DESKeySpec uses only the first 8 key bytes and throws InvalidKeyException if fewer are
        // supplied.
        DESKeySpec dks = new DESKeySpec(key);

        SecretKeyFactory keyFactory = SecretKeyFactory
                .getInstance(KEY_ALGORITHM);

        SecretKey securekey = keyFactory.generateSecret(dks);

        // Only the algorithm is named, so block mode and padding are the provider's defaults;
        // decrypt resolves the same name.
        Cipher cipher = Cipher.getInstance(KEY_ALGORITHM);

        cipher.init(Cipher.ENCRYPT_MODE, securekey, sr);

        return cipher.doFinal(data);
    }

    /**
     * @return byte[]
     * @Description: 解密
     */
    private static byte[] decrypt(byte[] data, byte[] key) throws Exception {

        SecureRandom sr = new SecureRandom();

        DESKeySpec dks = new DESKeySpec(key);

        SecretKeyFactory keyFactory = SecretKeyFactory
                .getInstance(KEY_ALGORITHM);

        SecretKey securekey = keyFactory.generateSecret(dks);

        Cipher cipher = Cipher.getInstance(KEY_ALGORITHM);

        cipher.init(Cipher.DECRYPT_MODE, securekey, sr);

        return cipher.doFinal(data);
    }

    public static  String parseByte2HexStr(byte buf[]) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < buf.length; i++) {
            // Masking with 0xFF maps a signed byte to 0..255, e.g. -1 becomes 255 and prints FF,
            // and 10 gives a, padded to 0A.
            String hex = Integer.toHexString(buf[i] & 0xFF);
            if (hex.length() == 1) {
                hex = '0' + hex;
            }
            sb.append(hex.toUpperCase());
        }
        return sb.toString();
    }

    public static  byte[] parseHexStr2Byte(String hexStr) {
        // Empty input returns null rather than an empty array.
        if (hexStr.length() < 1)
            return null;
        // An odd-length string drops its last character; e.g. 0AFF yields {10, -1}, since 15*16+15
        // = 255 casts to -1.
        byte[] result = new byte[hexStr.length()/2];
        for (int i = 0;i< hexStr.length()/2; i++) {
            int high = Integer.parseInt(hexStr.substring(i*2, i*2+1), 16);
            int low = Integer.parseInt(hexStr.substring(i*2+1, i*2+2), 16);
            result[i] = (byte) (high * 16 + low);
        }
        return result;
    }
}
