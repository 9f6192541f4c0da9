/*
 * Extends l0_2 without adding any members of its own.
 */
package builtins

import kotlin.reflect.jvm.internal.impl.descriptors.PackageFragmentDescriptor

interface BuiltInsExtension : PackageFragmentDescriptor
