package dns

import com.obrodex.planner.common.globalsetting.GlobalSettingManager
import okhttp3.Dns
import java.net.InetAddress

/** Resolves a server's host to the IPs its global setting lists (ipList), else through the system. */
object DnsProvider {
    fun dns(): Dns = object : Dns {
        override fun lookup(hostname: String): List<InetAddress> =
            GlobalSettingManager.findServerByHost(hostname)?.ipList?.mapNotNull { it.ip }?.takeIf { it.isNotEmpty() }
                ?.map { InetAddress.getByName(it) } ?: Dns.SYSTEM.lookup(hostname)
    }
}
