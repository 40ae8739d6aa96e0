/*
 * Turns Base64 ciphertext made with an RSA private key back into plain bytes, using the matching
 * Base64 X.509 public key. It decrypts one modulus-sized block at a time and joins the results.
 */
package com.u8.ksutils;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RSAUtils {

    /**
     * Decrypts Base64 data that the private key encrypted (RSA, PKCS#1 padding), block by block,
     * with the Base64 X.509 public key.
     */
    public static byte[] decryptByPublicKey2(String data, String publicKey) throws Exception {
        PublicKey key = KeyFactory.getInstance("RSA")
                .generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, key);
        byte[] in = Base64.decode(data, Base64.DEFAULT);
        // Block size is the modulus length in bytes, rounded up: a 2048-bit key gives (2048+7)/8 =
        // 256, so 512 input bytes decrypt as two blocks.
        int block = (((RSAPublicKey) key).getModulus().bitLength() + 7) / 8;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int off = 0; off < in.length; off += block) {
            out.write(cipher.doFinal(in, off, Math.min(block, in.length - off)));
        }
        return out.toByteArray();
    }
}
