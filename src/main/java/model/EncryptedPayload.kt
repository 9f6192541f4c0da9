package model

/**
 * A temp-session request sealed by SafeUtils.encryptSession: the data, the client's public key,
 * its private key (kept as `kver`, which EncryptInterceptor hands back to decryptSession), the
 * client nonce and the AES key, as base64/hex text.
 */
data class EncryptedPayload(
    val value: String,
    val clientPublicKey: String,
    val kver: String,
    val clientNonce: String,
    val aesKey: String
)
