/*
 * Wraps a list of TypeAttributeTranslator instances, exposed read-only through a val.
 */
package app.translation

import kotlin.reflect.jvm.internal.impl.types.TypeAttributeTranslator

class TranslatorList(
    val translators: List<TypeAttributeTranslator>
)
