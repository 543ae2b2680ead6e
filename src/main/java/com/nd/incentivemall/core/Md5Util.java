/*
 * Computes the MD5 digest of a byte array and its hex text via HexEncoder. Both methods return
 * null when the platform lacks MD5, and a null input throws NullPointerException.
 */
package com.nd.incentivemall.core;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {

    public static byte[] md5(byte[] md5) {
        MessageDigest m;
        byte[] result = null;
        try{
            m = MessageDigest.getInstance("MD5");
            m.update(md5, 0, md5.length);
            result = m.digest();
        }catch(NoSuchAlgorithmException noSuchException){
            noSuchException.printStackTrace();
        }
        return result;
    }

    public static String md5Hex(byte[] md5) {
        String result;
        byte[] m;
        // A null digest is passed through as null rather than encoded.
        m =  md5(md5);
        if (m != null) {
            result = HexEncoder.encode(m);
        } else {
            result = null;
        }
        return result;
    }

}
