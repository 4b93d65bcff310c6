/*
 * encrypt puts a fresh 16-byte IV before the ciphertext, and decrypt reads the IV back from the
 * first 16 bytes. decrypt therefore accepts only data laid out by encrypt.
 */
package com.syrelia.sdk.utils;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-CBC for the remembered account: the random IV stands before the cipher text.
 */
public class CryptoUtils {
    private static final SecretKeySpec KEY = new SecretKeySpec("mfsdk-login-info".getBytes(), "AES");
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    public static byte[] encrypt(byte[] data) throws GeneralSecurityException {
        byte[] iv = new byte[16];
        // A new random IV per call makes equal inputs encrypt differently.
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, KEY, new IvParameterSpec(iv));
        byte[] encrypted = cipher.doFinal(data);
        // copyOf grows the IV array to the full length, and the ciphertext is copied in after it.
        // For 5 input bytes, PKCS5 padding gives 16 cipher bytes and a 32-byte result.
        byte[] result = Arrays.copyOf(iv, iv.length + encrypted.length);
        System.arraycopy(encrypted, 0, result, iv.length, encrypted.length);
        return result;
    }

    public static byte[] decrypt(byte[] data) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, KEY, new IvParameterSpec(data, 0, 16));
        return cipher.doFinal(data, 16, data.length - 16);
    }
}
