/*
 * Declares a factory that returns an m0_2 from the given n_2, h0_2 and other inputs, and locates a
 * single implementation through Java's ServiceLoader.
 */
package builtins

import fb.h0_2
import fb.m0_2
import hb.a_2
import hb.b_2
import hb.c
import vc.n_2
import java.util.ServiceLoader

interface BuiltInsLoader {
    fun createPackageFragmentProvider(
        storageManager: n_2,
        moduleDescriptor: h0_2,
        classDescriptorFactories: Iterable<b_2>,
        platformDependentDeclarationFilter: c,
        additionalClassPartsProvider: a_2,
        isFallbackBuiltIns: Boolean
    ): m0_2

    companion object {
        /** First implementation registered under META-INF/services. */
        val implementation: BuiltInsLoader by lazy(LazyThreadSafetyMode.PUBLICATION) {
            // Searches with the interface's own class loader and takes the first provider found.
            // With none it throws, and because a failed lazy initializer stores nothing, the
            // lookup reruns on the next access.
            ServiceLoader.load(BuiltInsLoader::class.java, BuiltInsLoader::class.java.classLoader)
                .firstOrNull()
                ?: throw IllegalStateException("No BuiltInsLoader implementation was found. Please ensure that the META-INF/services/ is not stripped from your application and that the Java virtual machine is not running under a security manager")
        }
    }
}
