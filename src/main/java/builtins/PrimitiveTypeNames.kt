/*
 * Builds, once, an insertion-ordered set from i_2.f and three k_2 entries, each mapped through
 * b_2.m.
 */
package builtins

import kotlin.reflect.jvm.internal.impl.builtins.PrimitiveType
import kotlin.reflect.jvm.internal.impl.builtins.StandardNames
import kotlin.reflect.jvm.internal.impl.name.ClassId

object PrimitiveTypeNames {
    val primitiveTypeNames: Set<ClassId> = PrimitiveType.NUMBER_TYPES.map { StandardNames.getPrimitiveFqName(it) }.let {
        it + StandardNames.FqNames.string.toSafe() + StandardNames.FqNames._boolean.toSafe() + StandardNames.FqNames._enum.toSafe()
    }.mapTo(LinkedHashSet()) { ClassId.topLevel(it) }

    fun allPrimitiveTypeNames(): Set<ClassId> = primitiveTypeNames
}
