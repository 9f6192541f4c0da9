/*
 * True only when ic.e.x accepts the descriptor and g() of mc.c.k's result is in
 * allPrimitiveTypeNames.
 */
package builtins

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.resolve.DescriptorUtils
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.DescriptorUtilsKt

fun PrimitiveTypeNames.isPrimitiveTypeClass(classDescriptor: ClassDescriptor): Boolean = DescriptorUtils.isCompanionObject(classDescriptor) && allPrimitiveTypeNames().contains(
    DescriptorUtilsKt.getClassId(classDescriptor)?.outerClassId
)
