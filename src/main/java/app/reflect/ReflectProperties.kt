/*
 * Extension helpers on KClass that list a class's member properties without extension properties,
 * and return its primary constructor.
 */
package app.reflect

import kotlin.reflect.KCallable
import kotlin.reflect.KClass
import kotlin.reflect.KFunction
import kotlin.reflect.KProperty1
import kotlin.reflect.full.extensionReceiverParameter
import kotlin.reflect.full.primaryConstructor

fun <T : Any> KClass<T>.getMemberProperties(): Collection<KProperty1<T, *>> {
    // Keeps members with no extension receiver that are KProperty1, then casts the filtered list
    // to the class's own property type.
    return members.filter { isNotExtension(it) && it is KProperty1<*, *> } as Collection<KProperty1<T, *>>
}

fun <T : Any> KClass<T>.getPrimaryConstructor(): KFunction<T>? {
    return primaryConstructor
}

private fun isExtension(receiver: KCallable<*>) = receiver.extensionReceiverParameter != null

private fun isNotExtension(receiver: KCallable<*>) = !isExtension(receiver)
