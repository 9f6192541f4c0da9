package app.summary

/**
 * LCSStat统计模型
 * @property totalAsset 总资产
 * @property totalAccount 总账户
 * @property openAccountCount 开账户次数
 * @property depositCount 入金次数
 * @property piCount PI次数
 */
data class LCSStatModel(
    val totalAsset: String,
    val totalAccount: String,
    val openAccountCount: String,
    val depositCount: String,
    val piCount: String,
) {
    override fun toString(): String {
        return "LCSStatModel(totalAsset=$totalAsset, totalAccount=$totalAccount, openAccountCount=$openAccountCount, depositCount=$depositCount, piCount=$piCount)"
    }
}
