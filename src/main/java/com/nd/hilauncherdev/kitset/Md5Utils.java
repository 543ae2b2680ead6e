/*
 * Hashes bytes or strings with MD5, and md5Hex renders the 16-byte digest as text through
 * HexEncoder.
 */
package com.nd.hilauncherdev.kitset;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import com.nd.hilauncherdev.kitset.codec.HexEncoder;

public class Md5Utils {

    private static MessageDigest getMd5Digest() {
        return getDigest("MD5");
    }

    /**
     * A new MessageDigest per call keeps calls independent; NoSuchAlgorithmException is rethrown
     * unchecked with only its message.
     */
    static MessageDigest getDigest(String algorithm) {
        try {
            return MessageDigest.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    public static byte[] md5(byte[] in) {
        MessageDigest md = getMd5Digest();
        return md.digest(in);
    }

    public static byte[] md5Bytes(String in) {
        // getBytes() uses the platform default charset.
        return md5(in.getBytes());
    }

    public static String md5Hex(String s) {
        return new String(HexEncoder.encodeHex(md5Bytes(s)));
    }

}
