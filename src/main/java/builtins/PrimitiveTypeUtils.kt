/*
 * True only when ic.e.x accepts the descriptor and g() of mc.c.k's result is in
 * allPrimitiveTypeNames.
 */
package builtins

import fb.e

fun PrimitiveTypeNames.isPrimitiveTypeClass(classDescriptor: e): Boolean = ic.e.x(classDescriptor) && allPrimitiveTypeNames().contains(
    mc.c.k(classDescriptor)?.g()
)
