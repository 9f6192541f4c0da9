package app.translation

import wc.Translator

class TranslatorList(
    val translators: List<Translator>
)
