/*
 * One loaded state of the news feed: whether it came from pull-to-refresh or load-more, whether
 * more pages exist, the morning filter, and the section lists. Every field except list has a
 * default, so a caller must always pass list. Because this is a plain class, two instances are
 * equal only when they are the same object.
 */
package app.feed

class NewsPageModel(

        /**
         * false：自选下拉刷新
         * true：上拉加载更多
         */
        val isLoadMore: Boolean = false,

        /**
         * true：有更多，false ：没有了
         */
        val hasMore: Boolean = true,

        /**
         * 早报的筛选
         */
        val morningModel: NewsFilterState = NewsFilterState(),

        /**
         * 盘前与昨收-昨夜今晨 与 昨夜今晨
         */
        val morningList: List<NewsMorningItem> = emptyList(),

        /**
         * 特别关注
         */
        val specialList: List<TopNews> = emptyList(),

        /**
         *首页新闻头条
         */
        val topList: List<DailyNews> = emptyList(),

        /**
         * 首页第一个主题新闻（7*24）
         */
        val sevenTwentyFourList: List<Any> = emptyList(),

        /**
         * 列表数据
         */
        val list: List<NewsCommonItemBean>
)
