package app.reflect

import fb.l_2
import wa.d_2
import wa.g_2
import wa.m_2
import za.j_2
import za.k_2
import za.o_2

fun <T> d_2<T>.getMemberProperties(): Collection<m_2<T, *>> {
    return (this as k_2<T>).T().invoke().g().filter { isNotExtension(it) && it is m_2<*, *> } as Collection<m_2<T, *>>
}

fun <T> d_2<T>.getPrimaryConstructor(): g_2<T>? {
    return (this as k_2<T>).S().firstOrNull { ((it as o_2).E() as l_2).C() }
}

private fun isExtension(receiver: j_2<*>) = receiver.E().k0() != null

private fun isNotExtension(receiver: j_2<*>) = !isExtension(receiver)
