package app.translation

import kotlin.reflect.jvm.internal.impl.types.TypeAttributeTranslator as Translator

class TranslatorList(
    val translators: List<Translator>
)
