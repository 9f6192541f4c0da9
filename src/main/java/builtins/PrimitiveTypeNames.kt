/*
 * Builds, once, an insertion-ordered set from i_2.f and three k_2 entries, each mapped through
 * b_2.m.
 */
package builtins

import builtins.i_2
import builtins.k_2
import ec.b_2

object PrimitiveTypeNames {
    val primitiveTypeNames: Set<b_2> = i_2.f.map { k_2.c(it) }.let {
        it + k_2.a_2.h.l() + k_2.a_2.j.l() + k_2.a_2.s.l()
    }.mapTo(LinkedHashSet()) { b_2.m(it) }

    fun allPrimitiveTypeNames(): Set<b_2> = primitiveTypeNames
}
