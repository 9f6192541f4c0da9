/*
 * Stand-in for the cryptography inside the native libfh_safety (not in the tree). The JNI shim
 * stubs/native/fh_safety.c hands every `external fun` of SafeUtils to these static methods; the
 * backend stand-in (stubs/server) uses the same methods for its side, so both ends agree.
 * AES-128-GCM with a 12-byte IV in front; temp sessions use X25519 against the server's key.
 */
package com.obrodex.safety;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;
import java.util.Base64;
import java.util.HexFormat;
import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.Mac;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class SafetyCrypto {

    /** The server's temp-session public key, as the real library carries it; its private key is in stubs/server/data. */
    public static final String SERVER_PUBLIC_KEY = "MCowBQYDK2VuAyEAwYCS2juz/Gd1BEDgEsPU4FMsrO0xxzzvCsf13HF0enA=";

    private static final SecureRandom RANDOM = new SecureRandom();
    /** X25519 keys and agreement from the JDK's provider, whatever else (Conscrypt under Robolectric) is installed */
    private static final String PROVIDER = "SunEC";

    private SafetyCrypto() {
    }

    public static byte[] aesEncrypt(int mode, byte[] secretKey, byte[] data) throws GeneralSecurityException {
        return seal(derive("aes", secretKey), data);
    }

    public static byte[] aesDecrypt(int mode, byte[] secretKey, byte[] data) throws GeneralSecurityException {
        return open(derive("aes", secretKey), data);
    }

    public static byte[] localEncrypt(int mode, byte[] secretKey, byte[] data) throws GeneralSecurityException {
        return seal(derive("local", secretKey), data);
    }

    public static byte[] localDecrypt(int mode, byte[] secretKey, byte[] data) throws GeneralSecurityException {
        return open(derive("local", secretKey), data);
    }

    /** Client side of a temp session: {cdata, clientPublicKey, clientPrivateKey, clientNonce, aesKey}. */
    public static byte[][] sessionEncrypt(int mode, byte[] data) throws GeneralSecurityException {
        KeyPair pair = KeyPairGenerator.getInstance("X25519", PROVIDER).generateKeyPair();
        byte[] nonce = random(16);
        byte[] key = derive("session", agree(pair.getPrivate(), publicKey(Base64.getDecoder().decode(SERVER_PUBLIC_KEY))), nonce);
        return new byte[][] {seal(key, data), pair.getPublic().getEncoded(), pair.getPrivate().getEncoded(), nonce, key};
    }

    /** Client side of a temp-session answer: checks the signature and returns the plain data. */
    public static byte[] sessionDecrypt(int mode, String cdata, String signature, String clientNonce,
                                        String clientPrivateKey, String serverNonce, String serverPublicKey)
            throws GeneralSecurityException {
        byte[] secret = agree(privateKey(Base64.getDecoder().decode(clientPrivateKey)),
                publicKey(Base64.getDecoder().decode(serverPublicKey)));
        byte[] key = derive("session", secret, HexFormat.of().parseHex(clientNonce), HexFormat.of().parseHex(serverNonce));
        if (!MessageDigest.isEqual(hmac(key, cdata), HexFormat.of().parseHex(signature))) {
            throw new GeneralSecurityException("temp session signature invalid");
        }
        return open(key, Base64.getDecoder().decode(cdata));
    }

    /** Server side of a temp-session request: the plain request from {cdata, clientPublicKey, clientNonce}. */
    public static byte[] serverSessionOpen(String serverPrivateKey, String cdata, String clientPublicKey, String clientNonce)
            throws GeneralSecurityException {
        byte[] secret = agree(privateKey(Base64.getDecoder().decode(serverPrivateKey)),
                publicKey(Base64.getDecoder().decode(clientPublicKey)));
        return open(derive("session", secret, HexFormat.of().parseHex(clientNonce)), Base64.getDecoder().decode(cdata));
    }

    /** Server side of a temp-session answer: {cdata, serverPublicKey, signature, serverNonce}, as strings. */
    public static String[] serverSessionSeal(String clientPublicKey, String clientNonce, byte[] data)
            throws GeneralSecurityException {
        KeyPair pair = KeyPairGenerator.getInstance("X25519", PROVIDER).generateKeyPair();
        byte[] serverNonce = random(16);
        byte[] key = derive("session", agree(pair.getPrivate(), publicKey(Base64.getDecoder().decode(clientPublicKey))),
                HexFormat.of().parseHex(clientNonce), serverNonce);
        String cdata = Base64.getEncoder().encodeToString(seal(key, data));
        return new String[] {cdata, Base64.getEncoder().encodeToString(pair.getPublic().getEncoded()),
                HexFormat.of().formatHex(hmac(key, cdata)), HexFormat.of().formatHex(serverNonce)};
    }

    /** The login ticket: ts and the new rndKey, sealed with a key only the holder of the SMS code can make. */
    public static String generateTicket(int mode, String rndKey, String id, String pwd, String salt, String ts)
            throws GeneralSecurityException {
        byte[] plain = (ts + "\n" + rndKey).getBytes(StandardCharsets.UTF_8);
        return Base64.getEncoder().encodeToString(seal(ticketKey(id, pwd, salt), plain));
    }

    /** Server side of generateTicket: {ts, rndKey}; fails when the code does not match. */
    public static String[] openTicket(String ticket, String id, String pwd, String salt) throws GeneralSecurityException {
        byte[] plain = open(ticketKey(id, pwd, salt), Base64.getDecoder().decode(ticket));
        return new String(plain, StandardCharsets.UTF_8).split("\n", 2);
    }

    /** HMAC-SHA256 with the rndKey over the request's fields, one a line. */
    public static byte[] generateHttpSign(int mode, String rndKey, String... fields) throws GeneralSecurityException {
        StringBuilder text = new StringBuilder();
        for (String field : fields) {
            text.append(field == null ? "" : field).append('\n');
        }
        return hmac(rndKey.getBytes(StandardCharsets.UTF_8), text.toString());
    }

    private static byte[] ticketKey(String id, String pwd, String salt) throws GeneralSecurityException {
        return derive("ticket", (id + ":" + pwd + ":" + salt).getBytes(StandardCharsets.UTF_8));
    }

    private static byte[] derive(String label, byte[]... parts) throws GeneralSecurityException {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        digest.update(label.getBytes(StandardCharsets.UTF_8));
        for (byte[] part : parts) {
            digest.update(part);
        }
        return Arrays.copyOf(digest.digest(), 16);
    }

    private static byte[] seal(byte[] key, byte[] data) throws GeneralSecurityException {
        byte[] iv = random(12);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
        byte[] sealed = cipher.doFinal(data);
        byte[] out = Arrays.copyOf(iv, iv.length + sealed.length);
        System.arraycopy(sealed, 0, out, iv.length, sealed.length);
        return out;
    }

    private static byte[] open(byte[] key, byte[] data) throws GeneralSecurityException {
        if (data.length < 12) {
            throw new GeneralSecurityException("encrypted data too short");
        }
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, data, 0, 12));
        return cipher.doFinal(data, 12, data.length - 12);
    }

    private static byte[] hmac(byte[] key, String text) throws GeneralSecurityException {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(key, "HmacSHA256"));
        return mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
    }

    private static byte[] agree(PrivateKey privateKey, PublicKey publicKey) throws GeneralSecurityException {
        KeyAgreement agreement = KeyAgreement.getInstance("X25519", PROVIDER);
        agreement.init(privateKey);
        agreement.doPhase(publicKey, true);
        return agreement.generateSecret();
    }

    private static PublicKey publicKey(byte[] encoded) throws GeneralSecurityException {
        return KeyFactory.getInstance("X25519", PROVIDER).generatePublic(new X509EncodedKeySpec(encoded));
    }

    private static PrivateKey privateKey(byte[] encoded) throws GeneralSecurityException {
        return KeyFactory.getInstance("X25519", PROVIDER).generatePrivate(new PKCS8EncodedKeySpec(encoded));
    }

    private static byte[] random(int size) {
        byte[] bytes = new byte[size];
        RANDOM.nextBytes(bytes);
        return bytes;
    }
}
