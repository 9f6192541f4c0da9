/*
 * One news list item. Being a data class, it compares, hashes and copies by all thirteen fields.
 * Only isShowDividerLine is a var, so the divider flag is the one field that can change on an
 * existing item, and changing it also changes its hash.
 */
package app.feed

data class NewsCommonItemBean(

        val newsType:String,
        val id:String,                    //新闻id
        val title:String,               //标题
        val imageUrl:String,            //图片url
        val source:String,              //来源
        val date:String,                //年月日
        val time:String,                //时间
        val timestamp:Long,             //时间戳
        val content:String,             //简讯
        val isImportant: Boolean,             //是否重要
        val tags:List<NewsTag>,         //标签
        val readNum:String,             //阅读数
        var isShowDividerLine: Boolean
)
