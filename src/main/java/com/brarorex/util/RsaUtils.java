/*
 * Loads RSA keys from Base64 text and encrypts strings with them. A public key can come from a PEM
 * stream: lines starting with five dashes are dropped, and the rest is joined and decoded as an
 * X.509 key. Private keys are decoded as PKCS#8. encrypt runs one RSA/ECB/PKCS1Padding pass over
 * the UTF-8 bytes and returns Base64 without line breaks.
 */
package com.brarorex.util;

import android.util.Base64;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.Key;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA 加密工具
 */
public class RsaUtils {

    /**
     * This padding allows at most the key size in bytes minus 11 per call, so a 2048-bit key takes
     * up to 245 bytes; longer data makes doFinal throw.
     */
    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    /**
     * 内置私钥（PKCS8，Base64）
     */
    public static final String builtinPrivateKey = "MIICeAIBADANBgkqhkiG9w0BAQEFAASCAmIwggJeAgHZGvFYAODXsXoN1Z3NwhHzu1oFi67hXsQmgkzFkFw7huIrK1Jb+94NxoiVLAbQM/PS4qOfNU/sLmnJUWNtm59c6kqLtZoAezqCO7sIguFosGLjrrV/vaLg/anvU+FlXwJPddg/U9uFR5KuV2VoraO/EmeVVOHLJwsEihu46RGka2sBk8cVDlSGQFIZcLXMc2tDOjBKeGnBJFwdBkUrd8UEKiT+FnyYq9amrXCNT4kZk2Yv0+6CnHS1/VEK/kM8ryV1XBJ4ELK4GOniiKYgUiY+BWjrEJU7SU2oo8EIuK2TdqTqDXQLjbYHF/co2SqR/zztHKX07/2b5vIIhU7yK79rcgwu0/vay7OzMwXRe/ZGXCHsbPR83tRh2k9wQlR9ed3lFNwNm5Uc+loZBvM3XOPV71QWmUSV3x/Tawco7ByxvrnI6IvAQ4K6gE8cAvic1N2cSbORm/73AtMLUMRiWmPj4uEkIf+2CLU0q3+HrrtSv00DbH2PMuBmjxQ+iFVmB0H0WE/+G3um4RlOHX33k3H8R/NtcfDASJ74X7PbQnsmaze0BsTftfccKuiQ8vaG7Y6aOzPMl+UGqd9EGAtmN/Ru72Zhuoprmk/yG/OIRTCC4pEjyUUmV0QPDIIiQ4oquPUUvIUN4wYGjr6udvSOGngqvkYYblhsCDb4qqcPRJR3qRopm+kfch0iUD0K4Vtpg9JJUhgK7T3HruDYYVZAAPRoIPmF8t7sskKmLN1I5p14qf4Rq8bcHO+xzoTgt7ljJbfK2bLMZ270sdoIgnu8Tjrg37AhsnQbi7b5rwVg";

    /**
     * 从 PEM 文件读取公钥
     */
    public static PublicKey loadPublicKey(InputStream in) throws Exception {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in));
        StringBuilder sb = new StringBuilder();
        String line;
        while ((line = reader.readLine()) != null) {
            // Header and footer lines are skipped by their leading dashes, and trimming removes
            // each line's whitespace so the decoder sees one continuous string.
            if (!line.startsWith("-----")) {
                sb.append(line.trim());
            }
        }
        // Closing the reader also closes the stream passed in.
        reader.close();
        return loadPublicKey(sb.toString());
    }

    public static PublicKey loadPublicKey(String publicKeyStr) throws Exception {
        // Base64.DEFAULT accepts line breaks in the input. Bad Base64 throws
        // IllegalArgumentException, and bytes that are not a valid key throw
        // InvalidKeySpecException.
        byte[] buffer = Base64.decode(publicKeyStr, Base64.DEFAULT);
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(buffer));
    }

    public static PrivateKey loadPrivateKey(String privateKeyStr) throws Exception {
        byte[] buffer = Base64.decode(privateKeyStr, Base64.DEFAULT);
        return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(buffer));
    }

    /**
     * 加密，返回 Base64 字符串
     */
    public static String encrypt(Key key, String data) throws Exception {
        // A new Cipher per call keeps the method free of shared cipher state.
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, key);
        byte[] output = cipher.doFinal(data.getBytes("UTF-8"));
        return Base64.encodeToString(output, Base64.NO_WRAP);
    }
}
