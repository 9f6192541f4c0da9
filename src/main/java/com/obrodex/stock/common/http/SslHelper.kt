/*
 * Builds the TLS setup for HTTP clients as an SslConfig, which pairs a socket factory with the
 * X509TrustManager it was initialised with. Server trust comes from supplied X.509 streams or an
 * asset. With none, or when loading them fails, the platform's default trust store is used
 * instead. An optional BKS keystore supplies client key managers. Server checks go through
 * DelegatingTrustManager, and every socket the factory opens is limited to TLSv1.1 and TLSv1.2.
 */
package com.obrodex.stock.common.http

import com.obrodex.stock.base.BaseApplication
import java.io.IOException
import java.io.InputStream
import java.net.InetAddress
import java.net.Socket
import java.security.KeyManagementException
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.UnrecoverableKeyException
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import javax.net.ssl.KeyManager
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

object SslHelper {

    /**
     * Returns the first X509TrustManager in the array, or null when there is none; callers wrap
     * the result without checking it.
     */
    private fun findX509TrustManager(trustManagers: Array<TrustManager>): X509TrustManager? {
        for (trustManager in trustManagers) {
            if (trustManager is X509TrustManager) return trustManager
        }
        return null
    }

    /**
     * Each call builds a fresh SSLContext and SslConfig, so nothing is shared between configs. A
     * null or empty certificate array, or one that fails to parse, leaves trustManagers null and
     * selects the system-default branch. The three checked security exceptions are rethrown as
     * AssertionError, which is an Error and so escapes catch (e: Exception) handlers such as the
     * one in createSslConfigFromAsset.
     */
    @JvmStatic
    fun createSslConfig(
        certificates: Array<out InputStream>?,
        bksFile: InputStream?,
        password: String?
    ): SslConfig {
        val sslConfig = SslConfig()
        try {
            val trustManagers = certificates?.run { loadTrustManagers(*this) }
            val keyManagers = loadKeyManagers(bksFile, password)
            val sslContext = SSLContext.getInstance("TLS")

            // 1. 确定核心判定逻辑的信任管理器
            val x509TrustManager = when {
                // 如果提供了证书，使用证书校验
                trustManagers != null -> DelegatingTrustManager(findX509TrustManager(trustManagers))
                // 没提供证书时，使用系统默认的信任管理器校验
                else -> {
                    // Initialising with a null KeyStore makes the factory use the platform's
                    // default CA store.
                    val defaultFactory =
                        TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
                    defaultFactory.init(null as KeyStore?)
                    DelegatingTrustManager(findX509TrustManager(defaultFactory.trustManagers))
                }
            }

            // 2. SSL 初始化拿到 原生 Socket Factory
            sslContext.init(keyManagers, arrayOf(x509TrustManager), null)
            // The same trust manager object given to init is stored below, so the factory and the
            // exposed trustManager always agree.
            val rawSocketFactory = sslContext.socketFactory

            // 3. 将原生实现通过装饰器组合转换为 TLS 管理组件
            sslConfig.socketFactory = TlsSocketFactory(rawSocketFactory)
            sslConfig.trustManager = x509TrustManager

        } catch (e: NoSuchAlgorithmException) {
            throw AssertionError(e)
        } catch (e: KeyManagementException) {
            throw AssertionError(e)
        } catch (e: KeyStoreException) {
            throw AssertionError(e)
        }
        return sslConfig
    }

    /**
     * Client key managers are built only when both a BKS stream and a password are given, and the
     * same password unlocks the store and its keys. Any failure, such as a wrong password or a
     * malformed stream, is printed and becomes null. The context is then initialised without
     * explicit key managers rather than failing.
     */
    private fun loadKeyManagers(bksFile: InputStream?, password: String?): Array<KeyManager>? {
        return try {
            // 客户端证书
            if (bksFile != null && password != null) {
                val clientKeyStore = KeyStore.getInstance("BKS")
                clientKeyStore.load(bksFile, password.toCharArray())
                val kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm())
                kmf.init(clientKeyStore, password.toCharArray())
                return kmf.keyManagers
            }
            null
        } catch (e: KeyStoreException) {
            e.printStackTrace()
            null
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
            null
        } catch (e: UnrecoverableKeyException) {
            e.printStackTrace()
            null
        } catch (e: CertificateException) {
            e.printStackTrace()
            null
        } catch (e: IOException) {
            e.printStackTrace()
            null
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Puts each stream's certificate into an empty in-memory keystore under the aliases "0", "1"
     * and so on, so only those certificates anchor trust. One unparsable certificate makes the
     * whole result null, which sends createSslConfig to the system default.
     */
    private fun loadTrustManagers(vararg certificates: InputStream): Array<TrustManager>? {
        if (certificates.isNotEmpty()) {
            return try {
                // 证书工厂
                val certificateFactory = CertificateFactory.getInstance("X.509")
                val keyStore = KeyStore.getInstance(KeyStore.getDefaultType())
                //初始密钥库
                keyStore.load(null)
                var index = 0
                for (certificate in certificates) {
                    // 要信任的证书
                    val certificateAlias = index++.toString()
                    val cert = certificateFactory.generateCertificate(certificate)
                    keyStore.setCertificateEntry(certificateAlias, cert)
                    try {
                        certificate?.close()
                    } catch (e: IOException) {
                    }
                }
                val trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
                //初始化信任库
                trustManagerFactory.init(keyStore)
                trustManagerFactory.trustManagers
            } catch (e: NoSuchAlgorithmException) {
                e.printStackTrace()
                null
            } catch (e: CertificateException) {
                e.printStackTrace()
                null
            } catch (e: KeyStoreException) {
                e.printStackTrace()
                null
            } catch (e: Exception) {
                e.printStackTrace()
                null
            } finally {
                for (stream in certificates) {
                    try {
                        stream.close()
                    } catch (e: IOException) {
                    }
                }
            }
        }
        return null
    }

    /**
     * A null or empty name, or any Exception such as open failing on a missing asset, yields the
     * system-default config. The opened stream is closed by loadTrustManagers once it is parsed.
     */
    fun getSslParams(asset: String?) = createSslConfigFromAsset(asset)

    fun createSslConfigFromAsset(asset: String?): SslConfig {
        return try {
            if (null != asset && asset.isNotEmpty()) {
                val inputStreams = arrayOf(BaseApplication.appContext.assets.open(asset))
                createSslConfig(inputStreams, null, null)
            } else {
                createSslConfig(null, null, null)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            createSslConfig(null, null, null)
        }
    }

    /**
     * Both fields stay null until createSslConfig sets them together at its end, so a returned
     * config always has both set.
     */
    class SslConfig {
        var socketFactory: SSLSocketFactory? = null
        var trustManager: X509TrustManager? = null
        val sslSocketFactory get() = socketFactory
    }

    // 包装校验信任管理器：服务端证书交给传入的信任管理器校验
    private class DelegatingTrustManager(
        private val delegate: X509TrustManager?
    ) : X509TrustManager {
        override fun checkClientTrusted(certificates: Array<X509Certificate>, authType: String) {
            // Not needed for client
        }

        /**
         * Every server chain is judged only by the delegate. delegate!! turns a null delegate into
         * a NullPointerException during the handshake rather than at construction.
         */
        override fun checkServerTrusted(certificates: Array<X509Certificate>, authType: String) {
            delegate!!.checkServerTrusted(certificates, authType)
        }

        override fun getAcceptedIssuers(): Array<X509Certificate> {
            return arrayOf()
        }
    }

    // 包装 SSLSocketFactory，强制对产生的 Socket 启用 TLS 1.1 / 1.2 协议
    class TlsSocketFactory(private val delegate: SSLSocketFactory) : SSLSocketFactory() {

        companion object {
            /**
             * enabledProtocols is replaced, not extended, so each socket offers exactly these two
             * versions whatever the delegate enables by default.
             */
            private val TLS_PROTOCOLS = arrayOf("TLSv1.1", "TLSv1.2")
        }

        /**
         * Sockets that are not an SSLSocket pass through unchanged.
         */
        private fun applyProtocols(socket: Socket): Socket {
            if (socket is SSLSocket) {
                socket.enabledProtocols = TLS_PROTOCOLS
            }
            return socket
        }

        override fun getDefaultCipherSuites(): Array<String> = delegate.defaultCipherSuites

        override fun getSupportedCipherSuites(): Array<String> = delegate.supportedCipherSuites

        /**
         * The layered variant wraps an existing socket s and gets the same protocol restriction as
         * freshly opened sockets.
         */
        override fun createSocket(
            s: Socket?, host: String?, port: Int, autoClose: Boolean
        ): Socket = applyProtocols(delegate.createSocket(s, host, port, autoClose))

        override fun createSocket(host: String?, port: Int): Socket =
            applyProtocols(delegate.createSocket(host, port))

        override fun createSocket(
            host: String?, port: Int, localHost: InetAddress?, localPort: Int
        ): Socket = applyProtocols(delegate.createSocket(host, port, localHost, localPort))

        override fun createSocket(host: InetAddress?, port: Int): Socket =
            applyProtocols(delegate.createSocket(host, port))

        override fun createSocket(
            address: InetAddress?, port: Int, localAddress: InetAddress?, localPort: Int
        ): Socket =
            applyProtocols(delegate.createSocket(address, port, localAddress, localPort))
    }
}
