/*
 * Declares a factory that returns an m0_2 from the given n_2, h0_2 and other inputs, and locates a
 * single implementation through Java's ServiceLoader.
 */
package builtins

import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.PackageFragmentProvider
import kotlin.reflect.jvm.internal.impl.descriptors.deserialization.AdditionalClassPartsProvider
import kotlin.reflect.jvm.internal.impl.descriptors.deserialization.ClassDescriptorFactory
import kotlin.reflect.jvm.internal.impl.descriptors.deserialization.PlatformDependentDeclarationFilter
import kotlin.reflect.jvm.internal.impl.storage.StorageManager
import java.util.ServiceLoader

interface BuiltInsLoader {
    fun createPackageFragmentProvider(
        storageManager: StorageManager,
        moduleDescriptor: ModuleDescriptor,
        classDescriptorFactories: Iterable<ClassDescriptorFactory>,
        platformDependentDeclarationFilter: PlatformDependentDeclarationFilter,
        additionalClassPartsProvider: AdditionalClassPartsProvider,
        isFallbackBuiltIns: Boolean
    ): PackageFragmentProvider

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
