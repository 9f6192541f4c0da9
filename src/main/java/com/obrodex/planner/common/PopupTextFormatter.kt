/*
 * Chooses popup text for the current app language, falling back across the three variants and
 * finally to a default.
 */
package com.obrodex.planner.common

import app.locale.LocaleManager as AppLanguage

object PopupTextFormatter {

    /**
     * 按当前语言选取弹窗展示文案，为空时依次回退到简体中文、繁体中文、英文
     *
     * @param simplifiedText 中文简体
     * @param traditionalText 中文繁体
     * @param englishText 英文
     * @param defaultText 都为空，传默认值
     */
    fun format(
        simplifiedText: String?,
        traditionalText: String?,
        englishText: String?,
        defaultText: String = "",
    ): String {
        var mainText = when {
            AppLanguage.isSimplified() -> simplifiedText
            AppLanguage.isTraditional() -> traditionalText
            AppLanguage.isEnglish() -> englishText
            else -> simplifiedText
        }.orEmpty()

        if (mainText.isNotEmpty()) {
            return mainText
        }

        // For example, in English with englishText null and simplifiedText "A", the primary pick
        // is empty, so this branch returns "A"; the default is used only when all three are null
        // or empty.
        if (simplifiedText.orEmpty().isNotEmpty()) {
            mainText = simplifiedText!!
        } else if (traditionalText.orEmpty().isNotEmpty()) {
            mainText = traditionalText!!
        } else if (englishText.orEmpty().isNotEmpty()) {
            mainText = englishText!!
        } else {
            mainText = defaultText
        }

        return mainText
    }
}
