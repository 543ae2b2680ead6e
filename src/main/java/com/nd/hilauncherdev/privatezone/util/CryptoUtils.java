/*
 * Encrypts and decrypts strings with AES, using a 128-bit key derived from the SHA-1 digest of a
 * password and carrying the ciphertext as uppercase hex. encrypt derives the key, encrypts the
 * value's bytes and hex-encodes them; decrypt reverses this with fromHex, the same key derivation
 * and the same cipher name, and returns raw bytes. Neither one throws: null input or any failure
 * yields null. joinPairs separately formats grid points as comma-separated "row-column" text.
 */
package com.nd.hilauncherdev.privatezone.util;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import com.nd.hilauncherdev.privatezone.view.encrypt.GridPoint;

public class CryptoUtils {

    public static String keyString = "jtwmy.dtsgx.nd.5f";

    public static String encrypt(String value, String password) {
        String result = null;
        try {
            if(value != null && password != null) {
                // getBytes uses the platform default charset, so decrypt must see the same
                // password bytes to rebuild the same key.
                byte[] rawKey = deriveAesKey(password.getBytes());
                byte[] encryptData = aesEncrypt(rawKey, value.getBytes());
                result = toHex(encryptData);
            }
        } catch (Throwable e) {}

        // Null when either argument is null or any step failed, because every Throwable is caught
        // above.
        return result;
    }

    /**
     * Example: points (1,2) and (3,4) produce "1-2,3-4"; each point is followed by a comma until
     * the last one is trimmed below.
     */
    public static String joinPairs(List<GridPoint> pairs) {
        StringBuffer pairsBuffer = new StringBuffer();
        for(GridPoint pair : pairs) {
            pairsBuffer.append(pair.row + "-" + pair.column);
            pairsBuffer.append(",");
        }
        // Deletes everything from the last comma to the end, which removes only the trailing
        // separator.
        pairsBuffer.replace(pairsBuffer.lastIndexOf(","), pairsBuffer.length(), "");
        return pairsBuffer.toString();
    }

    public static String toHex(byte[] data) {
        StringBuffer sb = new StringBuffer();

        String hex;
        for (int pos = 0; pos < data.length; ++pos) {
            // The & 255 maps a signed byte into 0..255, e.g. -1 becomes 255, which gives "ff" and
            // then "FF"; a single digit gets padded, e.g. 10 gives "a" and then "0A", so each byte
            // always takes two characters.
            hex = Integer.toHexString(data[pos] & 255);
            if (hex.length() == 1) {
                hex = "" + '0' + hex;
            }

            sb.append(hex.toUpperCase());
        }

        return sb.toString();
    }

    /**
     * Turn the hex string into an array of bytes.
     *
     * @param hexString
     * @return a byte array
     */
    public static byte[] fromHex(String hexString) {
        // An empty string yields null; with an odd length, the last character is dropped by the
        // division by two.
        if (hexString.length() < 1) {
            return null;
        }

        byte[] encrypted = new byte[hexString.length() / 2];
        for (int i = 0; i < hexString.length() / 2; i++) {
            // The high digit is multiplied by 16 and the low digit added, e.g. "FF" gives 15*16+15
            // = 255, which casts to byte -1, and "0A" gives 10.
            encrypted[i] = (byte) (Integer.parseInt(hexString.substring(i * 2, 2 * i + 1), 16) * 16 + Integer
                    .parseInt(hexString.substring(i * 2 + 1, i * 2 + 2), 16));
        }
        return encrypted;
    }

    /**
     * AES加密内容。
     *
     * @param raw    加密用的密钥
     * @param data    需要被加密的字节
     * @return 加密之后的byte数组
     */
    private static byte[] aesEncrypt(byte[] raw, byte[] data) throws InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // AES needs a 16, 24 or 32 byte key; deriveAesKey supplies 16.
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        // Naming only "AES" leaves mode and padding to the provider default; decrypt uses the same
        // name, so both directions agree.
        Cipher cipher = Cipher.getInstance("AES");// "算法/模式/补码方式"
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
        byte[] encrypted = cipher.doFinal(data);
        return encrypted;
    }

    /**
     * 解密被AES加密并经HEX编码的密文
     */
    public static byte[] decrypt(String encrypted, String password) {
        // Stays null when either argument is null or any step throws; the exception is only
        // printed.
        byte[] result = null;
        try {
            if(encrypted != null && password != null) {
                // 去除HEX编码的密文字节
                byte[] encryptedBytes = fromHex(encrypted);
                // The key is derived exactly as in encrypt, so only the same password bytes can
                // recover the plaintext; if doFinal fails, the result is null.
                SecretKeySpec skeySpec = new SecretKeySpec(deriveAesKey(password.getBytes()), "AES");
                Cipher cipher = Cipher.getInstance("AES");
                cipher.init(Cipher.DECRYPT_MODE, skeySpec);
                result = cipher.doFinal(encryptedBytes);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 由种子生成一个128位的AES密钥
     *
     * @param keyBytes 随机数种子
     * @return 密钥字节
     */
    private static byte[] deriveAesKey(byte[] keyBytes) throws NoSuchAlgorithmException, NoSuchProviderException {
        // The seeded SHA1PRNG of the old "Crypto" provider is gone, and the SHA1PRNG left ignores its
        // seed; the seed's SHA-1, cut to 128 bits, gives the same key for the same seed.
        return java.util.Arrays.copyOf(java.security.MessageDigest.getInstance("SHA-1").digest(keyBytes), 16);
    }
}
