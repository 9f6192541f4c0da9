/*
 * Builds a share request, then routes it to one platform's session by its type string. Builder
 * collects values through chained setters. build() hands the builder to the constructor, whose
 * init block copies each value into read-only fields, so reassigning builder fields afterwards
 * does not change a built dispatcher. share() picks the platform. Each platform method then runs
 * the same three gates in order: SDK initialization, app installation, then a choice of content.
 * Failures are reported through the optional callback with codes 4, 2 and 1.
 */
package thirdparty

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import java.io.File

class ShareDispatcher(build: Builder) {
  /**
   * The getters exist so the dispatcher's init block can read the builder's private fields.
   */
  class Builder {
    private var context: Context? = null
    private var type: String? = null
    private var title: String? = null
    private var text: String? = null
    private var url: String? = null
    private var scene: Int? = null
    private var imageUri: Uri? = null
    private var imageFile: File? = null
    private var authority: String? = null
    private var bitmap: Bitmap? = null
    private var thumbPath: String? = null
    private var logoImg: Bitmap? = null
    private var moreText: String? = null
    private var callback: ThirdPartyCallback? = null
    fun setTitle(title: String): Builder {
      this.title = title
      return this
    }

    fun setType(type: String): Builder {
      this.type = type
      return this
    }

    /**
     * Nothing is validated here. A missing context or type only shows up later, when share() does
     * nothing.
     */
    fun build(): ShareDispatcher {
      return ShareDispatcher(this)
    }

    fun getAuthority(): String? {
      return authority
    }

    fun getBitmap(): Bitmap? {
      return bitmap
    }

    fun getCallback(): ThirdPartyCallback? {
      return callback
    }

    fun getContext(): Context? {
      return context
    }

    fun getImageFile(): File? {
      return imageFile
    }

    fun getImageUri(): Uri? {
      return imageUri
    }

    fun getLogoImg(): Bitmap? {
      return logoImg
    }

    fun getMoreText(): String? {
      return moreText
    }

    fun getUrl(): String? {
      return url
    }

    fun getScene(): Int? {
      return scene
    }

    fun getText(): String? {
      return text
    }

    fun getThumbPath(): String? {
      return thumbPath
    }

    fun getTitle(): String? {
      return title
    }

    fun getType(): String? {
      return type
    }

    fun setAuthority(authority: String): Builder {
      this.authority = authority
      return this
    }

    fun setBitmap(bitmap: Bitmap?): Builder {
      this.bitmap = bitmap
      return this
    }

    /**
     * Has the same effect as setBitmap but returns Unit, so it cannot be chained.
     */
    fun assignBitmap(bitmap: Bitmap?) {
      this.bitmap = bitmap
    }

    fun setCallback(callback: ThirdPartyCallback): Builder {
      this.callback = callback
      return this
    }

    fun setContext(context: Context): Builder {
      this.context = context
      return this
    }

    fun setLogoImg(logoImg: Bitmap?): Builder {
      this.logoImg = logoImg
      return this
    }

    fun setMoreText(moreText: String?): Builder {
      this.moreText = moreText
      return this
    }

    fun setUrl(url: String): Builder {
      this.url = url
      return this
    }

    fun setScene(scene: Int): Builder {
      this.scene = scene
      return this
    }

    fun setText(text: String): Builder {
      this.text = text
      return this
    }

    fun setThumbPath(thumbPath: String?): Builder {
      this.thumbPath = thumbPath
      return this
    }
  }

  /**
   * Snapshot of the builder's values. All are nullable, and each platform method decides which
   * ones it requires.
   */
  private val context: Context?
  private val type: String?
  private val title: String?
  private val text: String?
  private val url: String?
  private val scene: Int?
  private val imageUri: Uri?
  private val imageFile: File?
  private val authority: String?
  private val bitmap: Bitmap?
  private val thumbPath: String?
  private val logoImg: Bitmap?
  private val moreText: String?
  private val callback: ThirdPartyCallback?

  private fun shareToDingtalk() { // 钉钉
    // Gate order matters: initialization is checked before installation, so an uninitialized SDK
    // reports code 4 even when the app is missing. A platform with no registered config passes
    // this gate; only a registered but uninitialized one fails.
    val platformConfig = ThirdPartyManager.platform("dingtalk")
    if (platformConfig != null && !platformConfig.isInitialized()) {
      // This is null when no reinit handler is registered. It is forwarded as onFailure's
      // globalConsume argument, replacing that parameter's false default.
      val needsReinit = ThirdPartyManager.reinitHandler()?.needsReinit()
      this.callback?.onFailure("dingtalk", 4, "dingtalk sdk need init", needsReinit)
      return
    }

    // Dingtalk returns early here, while the other platforms wrap their try in an if/else. The
    // outcome is the same either way: code 2 with no message.
    if (!ThirdPartyUtils.isDingtalkInstalled()) {
      this.callback?.onFailure("dingtalk", 2, null)
      return
    }
    try {
      // Content is chosen by priority, and the first match wins: imageUri, then imageFile, then
      // bitmap, then a non-blank url, then non-blank text. For example, a request with both a
      // bitmap and a url shares only the bitmap. If none is set, nothing is shared and no callback
      // fires.
      val dingtalkSession = ThirdPartyManager.dingtalkSession()
      if (this.imageUri != null) {
        // The !! on the session sits inside the try, so a missing session ends as failure code 1
        // rather than a crash. Context was already checked non-null in share().
        dingtalkSession!!.shareUri(this.context!!, this.imageUri, null, null, this.callback)
      } else if (this.imageFile != null) {
        dingtalkSession!!.shareFile(this.context!!, this.imageFile, this.authority.toString(), null, null, this.callback)
      } else if (this.bitmap != null) {
        dingtalkSession!!.shareBitmap(this.context!!, this.bitmap, null, null, this.callback)
      } else if (!this.url.isNullOrBlank()) {
        // A web page share requires title. A null title throws here and is reported as code 1.
        dingtalkSession!!.shareWebPage(this.context!!, this.title!!, this.text, this.url, this.thumbPath, this.logoImg, this.scene, this.callback)
      } else if (!this.text.isNullOrBlank()) {
        dingtalkSession!!.shareText(this.context!!, this.text, this.thumbPath, null, this.callback)
      }
    } catch (e: Throwable) {
      // Any Throwable from the branches above, including a FileNotFoundException from a media
      // share, becomes code 1 with its message appended. Without a callback it is swallowed.
      if (this.callback != null) {
        this.callback.onFailure("dingtalk", 1, "dingtalk share error " + e.message)
      }
    }
  }

  private fun shareToFacebook() { // facebook
    val platformConfig = ThirdPartyManager.platform("facebook")
    if (platformConfig != null && !platformConfig.isInitialized()) {
      val needsReinit = ThirdPartyManager.reinitHandler()?.needsReinit()
      this.callback?.onFailure("facebook", 4, "facebook sdk need init", needsReinit)
      return
    }

    if (ThirdPartyUtils.isFacebookInstalled()) {
      try {
        val facebookSession = ThirdPartyManager.facebookSession()
        // Uses the same priority as dingtalk. Message and scene are null for every kind except the
        // web page.
        if (this.imageUri != null) {
          facebookSession!!.shareUri(this.context!!, this.imageUri, null, null, this.callback)
        } else if (this.imageFile != null) {
          facebookSession!!.shareFile(this.context!!, this.imageFile, this.authority.toString(), null, null, this.callback)
        } else if (this.bitmap != null) {
          facebookSession!!.shareBitmap(this.context!!, this.bitmap, null, null, this.callback)
        } else if (!this.url.isNullOrBlank()) {
          facebookSession!!.shareWebPage(this.context!!, this.title!!, this.text, this.url, this.thumbPath, this.logoImg, this.scene, this.callback)
        } else if (!this.text.isNullOrBlank()) {
          facebookSession!!.shareText(this.context!!, this.text, this.thumbPath, null, this.callback)
        }
      } catch (e: Throwable) {
        if (this.callback != null) {
          this.callback.onFailure("facebook", 1, "facebook share error " + e.message)
        }
      }
    } else {
      this.callback?.onFailure("facebook", 2, null)
    }
  }

  private fun shareToTwitter() { // 推特
    val platformConfig = ThirdPartyManager.platform("twitter")
    if (platformConfig != null && !platformConfig.isInitialized()) {
      val needsReinit = ThirdPartyManager.reinitHandler()?.needsReinit()
      this.callback?.onFailure("twitter", 4, "twitter sdk need init", needsReinit)
      return
    }

    if (ThirdPartyUtils.isTwitterInstalled()) {
      try {
        val twitterSession = ThirdPartyManager.twitterSession()
        // Twitter is the only platform that passes text as the message of image, file and bitmap
        // shares.
        if (this.imageUri != null) {
          twitterSession!!.shareUri(this.context!!, this.imageUri, this.text, null, this.callback)
        } else if (this.imageFile != null) {
          twitterSession!!.shareFile(this.context!!, this.imageFile, this.authority.toString(), this.text, null, this.callback)
        } else if (this.bitmap != null) {
          twitterSession!!.shareBitmap(this.context!!, this.bitmap, this.text, null, this.callback)
        } else if (!this.url.isNullOrBlank()) {
          twitterSession!!.shareWebPage(this.context!!, this.title!!, this.text, this.url, this.thumbPath, this.logoImg, this.scene, this.callback)
        } else if (!this.text.isNullOrBlank()) {
          twitterSession!!.shareText(this.context!!, this.text, this.thumbPath, null, this.callback)
        }
      } catch (e: Throwable) {
        if (this.callback != null) {
          this.callback.onFailure("twitter", 1, "twitter share error " + e.message)
        }
      }
    } else {
      this.callback?.onFailure("twitter", 2, null)
    }
  }

  private fun shareToWx() { // 微信
    val platformConfig = ThirdPartyManager.platform("wx")
    if (platformConfig != null && !platformConfig.isInitialized()) {
      val needsReinit = ThirdPartyManager.reinitHandler()?.needsReinit()
      this.callback?.onFailure("wx", 4, "wx sdk need init", needsReinit)
      return
    }

    if (ThirdPartyUtils.isWeChatInstalled()) {
      try {
        val weChatSession = ThirdPartyManager.weChatSession()
        // WeChat is the only platform that forwards scene to every share kind, not just web pages.
        if (this.imageUri != null) {
          weChatSession!!.shareUri(this.context!!, this.imageUri, null, this.scene, this.callback)
        } else if (this.imageFile != null) {
          weChatSession!!.shareFile(this.context!!, this.imageFile, this.authority.toString(), null, this.scene, this.callback)
        } else if (this.bitmap != null) {
          weChatSession!!.shareBitmap(this.context!!, this.bitmap, null, this.scene, this.callback)
        } else if (!this.url.isNullOrBlank()) {
          weChatSession!!.shareWebPage(this.context!!, this.title!!, this.text, this.url, this.thumbPath, this.logoImg, this.scene, this.callback)
        } else if (!this.text.isNullOrBlank()) {
          weChatSession!!.shareText(this.context!!, this.text, this.thumbPath, this.scene, this.callback)
        }
      } catch (e: Throwable) {
        if (this.callback != null) {
          this.callback.onFailure("wx", 1, "wx share error " + e.message)
        }
      }
    } else {
      this.callback?.onFailure("wx", 2, null)
    }
  }

  /**
   * Does nothing when context is null or when type is not exactly one of the four names (the
   * comparison is case-sensitive). No callback fires in either case.
   */
  fun share() {
    if (this.context != null) {
      when (this.type) {
        "facebook" -> {
          this.shareToFacebook()
        }
        "twitter" -> {
          this.shareToTwitter()
        }
        "dingtalk" -> {
          this.shareToDingtalk()
        }
        "wx" -> {
          this.shareToWx()
        }
      }
    }
  }

  /**
   * The properties above have no initializers, so every val is assigned exactly once here.
   */
  init {
    this.context = build.getContext()
    this.type = build.getType()
    this.title = build.getTitle()
    this.text = build.getText()
    this.url = build.getUrl()
    this.scene = build.getScene()
    this.imageUri = build.getImageUri()
    this.imageFile = build.getImageFile()
    this.authority = build.getAuthority()
    this.bitmap = build.getBitmap()
    this.thumbPath = build.getThumbPath()
    this.logoImg = build.getLogoImg()
    this.moreText = build.getMoreText()
    this.callback = build.getCallback()
  }
}
