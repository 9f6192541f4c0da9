/*
 * Shows a list of saved H5 debug pages that can be opened, added, edited, deleted, imported,
 * exported and cleared. The entries live in the shared `pages` list, which is read from a JSON
 * cache file before the view is built, shown through a SlimAdapter, and written back to the file
 * after each change made here. Tapping a row opens it in an immersive or a debug web view
 * depending on its flags. Editing goes through WebDebugEditActivity, which receives the entry as
 * JSON and reports back through an ItemResultCallback holding this activity.
 */
package com.obrodex.planner.module.debug

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bus.AppConfig
import app.bus.JsonTools
import app.image.ResourceHelper
import app.log.AppLogger
import com.afollestad.materialdialogs.MaterialDialog
import com.obrodex.planner.R
import com.obrodex.planner.common.globalsetting.GlobalSettingManager
import com.obrodex.planner.databinding.ActivityWebDebugBinding
import com.obrodex.planner.module.webview.activity.ImmersiveWebViewActivity
import com.obrodex.planner.utils.tip.Tip
import com.obrodex.planner.views.recycler.SlimAdapter
import com.obrodex.planner.views.recycler.divider.CommonItemDivider
import com.obrodex.stock.base.BaseActivity
import com.obrodex.stock.base.IViewBindingable
import com.obrodex.stock.utils.FileUtil
import com.obrodex.stock.utils.dp
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Types

class WebDebugActivity : BaseActivity(), IViewBindingable<ActivityWebDebugBinding> {
    /**
     * Builds the binding lazily on first use and inflates it only once, even if two threads reach
     * it together.
     */
    private val binding: ActivityWebDebugBinding by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ActivityWebDebugBinding.inflate(layoutInflater)
    }
    override val viewBinding: ActivityWebDebugBinding get() = binding

    /**
     * The single list shown by the adapter and serialized by savePages. It is internal, so other
     * classes in this module can reach it and the adapter.
     */
    internal val pages = mutableListOf<H5PageItem>()
    internal var adapter: SlimAdapter? = null

    companion object {
        //缓存路径
        private val cacheFilePath = AppConfig.getAppDir() + "h5_debug_pages.txt"

        //页面是否已打开
        private var isRunning = false
        //清除缓存文件
        fun clearCacheFile() {
            FileUtil.deleteFile(cacheFilePath)
        }

    }

    override fun beforeInitContentView() {
        super.beforeInitContentView()
        // This runs before afterInitContentView creates the adapter, so adapter?.updateData inside
        // loadPages does nothing here. The filled list reaches the screen through
        // updateData(pages) when the adapter is attached.
        loadPages()
    }

    override fun afterInitContentView() {
        setupToolbar()
        viewBinding.viewModel = this
        viewBinding.recyclerView?.run {
            layoutManager = LinearLayoutManager(this@WebDebugActivity, RecyclerView.VERTICAL, false)
            addItemDecoration(
                CommonItemDivider(
                    this@WebDebugActivity,
                    RecyclerView.VERTICAL,
                    dp(5F),
                    ResourceHelper.getColor(R.color.i)
                )
            )
            // Each row turns its nullable flags into labels, with null counted as false. The close
            // button and title bar read as visible only for non-immersive pages. For example,
            // isImmersive = true with isShowCloseBtn = true shows "CloseButton Hide".
            this@WebDebugActivity.adapter = SlimAdapter.create()
                .register(R.layout.D0, H5PageItem::class.java) { data, injector ->
                    injector
                        .text(R.id.J0, data.time)!!
                        .text(R.id.C1, data.name)
                        .text(R.id.m4, data.url)
                        .text(R.id.N0, if (data.isImmersive == true) "沉浸式" else "非沉浸式")
                        .text(
                            R.id.A2,
                            if (data.isShowCloseBtn == true && data.isImmersive != true) "CloseButton Visible" else "CloseButton Hide"
                        )
                        .text(
                            R.id.B2,
                            if (data.isTitleBarVisible == true && data.isImmersive != true) "TitleBar Visible" else "TitleBar Hide"
                        )
                    // An immersive page passes only its url. Any other page also passes its name
                    // and both flags, with null flags sent as false.
                    injector.view.setOnClickListener {
                        if (data.isImmersive == true) {
                            ImmersiveWebViewActivity.start(
                                this@WebDebugActivity,
                                data.url,
                            )
                        } else {
                            DebugWebViewActivity.start(
                                this@WebDebugActivity, data.name, data.url,
                                data.isTitleBarVisible == true, data.isShowCloseBtn == true
                            )
                        }
                    }
                    // A long press offers edit (index 0) or delete (index 1).
                    injector.view.setOnLongClickListener {
                        Tip.showChoiceDialog(
                            activity = this@WebDebugActivity,
                            title = data.name ?: "",
                            items = listOf("编辑", "删除")
                        ) { _, _, index, _ ->
                            when (index) {
                                0 -> {
                                    openEditor(data)
                                }

                                1 -> {
                                    // H5PageItem is a data class, so remove drops the first entry
                                    // equal in every field. When two entries are identical, only
                                    // one of them goes.
                                    pages.remove(data)
                                    adapter?.notifyDataSetChanged()
                                    savePages()
                                }
                            }
                        }

                        // Returning true consumes the long press.
                        true
                    }
                }
                .attachTo(this)
                .updateData(pages)
        }
    }

    private fun setupToolbar() {
        val toolbar: Toolbar = viewBinding.toolbar
        setSupportActionBar(toolbar)
        toolbar.navigationIcon = getDrawable(R.drawable.v)
        toolbar.setNavigationOnClickListener { view ->
            onBackPressed()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }

    /**
     * If the cache file is missing or empty, the list is left as it is. If parsing yields null,
     * the list is cleared, because the null becomes an empty list.
     */
    private fun loadPages() {
        val json = readSavedJson()
        if (json.isNullOrEmpty()) {
            return
        }

        val listType = Types.newParameterizedType(
            List::class.java, H5PageItem::class.java
        )
        val loadedPages = JsonTools.fromJson<List<H5PageItem>>(json, listType) ?: arrayListOf()
        pages.clear()
        if (loadedPages.isNotEmpty()) {
            pages.addAll(loadedPages)
        }
        adapter?.updateData(pages)
    }

    private fun readSavedJson(): String? {
        return FileUtil.readFileFromPath(cacheFilePath)
    }

    /**
     * Writes the whole list over the cache file. A null result from toJson is written as an empty
     * string, which the next loadPages treats as having no saved data.
     */
    internal fun savePages() {
        val json = JsonTools.toJson(pages) ?: ""
        FileUtil.writeStringToPath(json, cacheFilePath)
    }

    fun addPage() {
        openEditor(null)
    }

    /**
     * A new entry is sent as a default H5PageItem, whose url is the global base URL. The callback
     * gets the original object, or null when adding, so the result can be matched to the entry
     * being edited.
     */
    fun openEditor(item: H5PageItem?) {
        val intent = Intent(this, WebDebugEditActivity::class.java)
        intent.putExtra(
            "key_item_json",
            if (item != null) JsonTools.toJson(item) else JsonTools.toJson(H5PageItem())
        )
        // Inside with(item), this@with is item itself. Both branches therefore pass item when it
        // is non-null and null otherwise.
        with(item) {
            startActivityForResultCompat(
                intent,
                item?.let {
                    ItemResultCallback(this@with, this@WebDebugActivity)
                } ?: run {
                    ItemResultCallback(null, this@WebDebugActivity)
                }
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // isRunning lives in the companion object, so it is shared by every instance of this
        // activity. It is set here and cleared in onDestroy.
        isRunning = true
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.a, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        super.onDestroy()
        isRunning = false
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.i -> {
                addPage()
            }

            // Imported entries are appended to the current list, not swapped in, and duplicates
            // are kept. The list is saved even when nothing was added.
            R.id.t -> {
                //批量导入
                MaterialDialog.Builder(this)
                    .title("导入H5调试地址")
                    .inputType(InputType.TYPE_CLASS_TEXT)
                    .input("", "") { dialog, input ->
                        val json = input.toString()
                        val listType = Types.newParameterizedType(
                            List::class.java, H5PageItem::class.java
                        )
                        val loadedPages: List<H5PageItem> =
                            JsonTools.fromJson(json, listType)
                                ?: arrayListOf()
                        if (loadedPages.isNotEmpty()) {
                            pages.addAll(loadedPages)
                        }
                        adapter?.updateData(pages)
                        savePages()
                    }.build().run {
                        // Switches the input box to multi-line so a longer JSON array can be
                        // pasted.
                        this.getInputEditText()?.run {
                            //输入框多行
                            setSingleLine(false)
                        }
                        show()
                    }
            }

            // Export shows the cache file's contents rather than the in-memory list, so it
            // reflects the last save.
            R.id.s -> {
                //批量导出
                val record = readSavedJson()
                AppLogger.info(TAG, "batch_export;record=${record}")
                if (!record.isNullOrEmpty()) {
                    MaterialDialog.Builder(this).title("导出H5调试地址").run {
                        content(record)
                        positiveText("拷贝")
                        onPositive { dialog, which ->
                            (getSystemService(CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(
                                ClipData.newPlainText(null, record)
                            )
                            Tip.toastShort("拷贝成功")
                        }
                        show()
                    }
                } else {
                    Tip.toastShort("调试地址为空")

                }
            }

            // Deleting the file is enough to persist the cleared list, because loadPages returns
            // early when no saved JSON is found.
            R.id.H -> {
                //清空列表
                clearCacheFile()
                pages.clear()
                adapter?.updateData(pages)
                Tip.toastShort("已清除")
            }

            else -> return super.onOptionsItemSelected(item).also {
                SensorsDataAutoTrackHelper.trackMenuItem(this, item)
            }
        }
        // Every menu item handled above reports itself as consumed.
        return true.also {
            SensorsDataAutoTrackHelper.trackMenuItem(this, item)
        }
    }

    @JsonClass(generateAdapter = true)
    data class H5PageItem(
        @Json(name = "time") var time: String? = "",
        @Json(name = "name") var name: String? = "",
        @Json(name = "url") var url: String? = GlobalSettingManager.getSetting().getBaseUrl(),
        //是否沉浸式显示
        @Json(name = "immersive") var isImmersive: Boolean? = false,
        //是否显示头部标题栏
        @Json(name = "titleBarVisible") var isTitleBarVisible: Boolean? = true,
        //是否显示关闭按钮
        @Json(name = "showCloseBtn") var isShowCloseBtn: Boolean? = true,
    ) {
        // the names WebDebugEditActivity and the JSON adapter use for the two flags
        var is_tc_btn: Boolean? get() = isShowCloseBtn; set(value) { isShowCloseBtn = value }
        /**
         * These accessors read and write the same fields as isTitleBarVisible and isShowCloseBtn,
         * so setting either name changes both.
         */
        var is_title_bar: Boolean? get() = isTitleBarVisible; set(value) { isTitleBarVisible = value }
    }
}
