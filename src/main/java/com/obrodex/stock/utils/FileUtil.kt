/*
 * Turns Android content and document URIs into local file paths, copying the content into app
 * storage when no path can be found, and offers helpers to read, write, copy and delete files.
 * Path resolution branches on the document provider's authority and on the URI scheme.
 * getPathOrUriString and getFilePathFromUri map document IDs to external storage paths and query
 * the _data column through getDataColumn or queryDataPath. When that fails for downloads, they
 * fall back to createUniqueFile, getDocumentsDirectory and copyUriToFile. getFileName supplies
 * those copies with a base name, taken from the provider's display name or from the resolved path.
 * The object holds no fields, and directory listings are logged only in non-release builds.
 */
package com.obrodex.stock.utils

import android.app.Activity
import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.database.DatabaseUtils
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.provider.OpenableColumns
import androidx.core.content.FileProvider
import app.bus.AppConfig
import app.bus.ErrorReporter
import app.log.AppLogger
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Date

object FileUtil {

    /**
     * Returns false for a null or empty path without touching the file system; otherwise it defers
     * to File.exists, which is also true for directories.
     */
    fun fileExists(filePath: String?): Boolean {
        return filePath?.isNotEmpty() == true && File(filePath).exists()
    }

    /**
     * Each authority check compares the URI's authority with one fixed provider name; a URI with
     * no authority has a null authority and matches none of them.
     */
    fun isGooglePhotosUri(uri: Uri): Boolean {
        return "com.google.android.apps.photos.content" == uri.authority
    }

    fun isExternalStorageDocument(uri: Uri): Boolean {
        return "com.android.externalstorage.documents" == uri.authority
    }

    fun isMediaDocument(uri: Uri): Boolean {
        return "com.android.providers.media.documents" == uri.authority
    }

    fun isDownloadsDocument(uri: Uri): Boolean {
        return "com.android.providers.downloads.documents" == uri.authority
    }

    fun isCustomProviderUri(uri: Uri): Boolean {
        return "YOUR_AUTHORITY.provider" == uri.authority
    }

    /**
     * Resolve a URI into a file path when possible, otherwise return the URI string itself.
     */
    fun getPathOrUriString(context: Context, uri: Uri): String {
        // Falls back to the full URI text when resolveDocumentPath gives null, so the result is
        // never null but is not always a file system path.
        return resolveDocumentPath(context, uri) ?: uri.toString()
    }

    /**
     * Tries document URIs by provider authority, then plain content URIs, then file URIs; other
     * schemes, and document URIs from providers not matched below, give null. For downloads it may
     * copy the content into the documents directory and return the copy's path.
     */
    private fun resolveDocumentPath(context: Context, uri: Uri): String? {
        if (AppUtils.isDebuggable(context)) {
            AppLogger.debug(
                "FileUtil File -",
                "Authority: ${uri.authority}, Fragment: ${uri.fragment}, Port: ${uri.port}, Query: ${uri.query}, Scheme: ${uri.scheme}, Host: ${uri.host}, Segments: ${uri.pathSegments}"
            )
        }

        if (DocumentsContract.isDocumentUri(context, uri)) {
            if (isCustomProviderUri(uri)) {
                // For this authority the document ID itself is returned as the path.
                return DocumentsContract.getDocumentId(uri)
            } else if (isExternalStorageDocument(uri)) {
                val docId = DocumentsContract.getDocumentId(uri)
                // IDs have the form volume:relative path, so primary:Download/a.txt yields the
                // external storage root plus /Download/a.txt. A home volume maps under
                // /documents/, any other volume falls through to null, and an ID with no colon
                // makes split[1] throw.
                val split = docId.split(":").toTypedArray()
                if ("primary".equals(split[0], ignoreCase = true)) {
                    return Environment.getExternalStorageDirectory()
                        .toString() + "/" + split[1]
                } else if ("home".equals(split[0], ignoreCase = true)) {
                    return Environment.getExternalStorageDirectory()
                        .toString() + "/documents/" + split[1]
                }
            } else if (isDownloadsDocument(uri)) {
                val id = DocumentsContract.getDocumentId(uri)

                // A raw: ID carries an absolute path after its four-character prefix, so
                // raw:/storage/emulated/0/Download/a.pdf yields
                // /storage/emulated/0/Download/a.pdf.
                if (id.startsWith("raw:")) {
                    return id.substring(4) // Extract file path from the ID
                }

                // Define a list of potential content URIs for downloads
                val contentUris = arrayOf(
                    "content://downloads/public_downloads",
                    "content://downloads/my_downloads"
                )
                // Each base URI is tried with the ID appended as a number; a non-numeric ID makes
                // Long.valueOf throw, the catch swallows it, and the loop ends with no path.
                for (contentUriStr in contentUris) {
                    try {
                        val contentUri = ContentUris.withAppendedId(
                            Uri.parse(contentUriStr),
                            java.lang.Long.valueOf(id)
                        )

                        val path = getDataColumn(context, contentUri, null, null)
                        if (path != null) {
                            return path
                        }
                    } catch (e: java.lang.Exception) {
                        // Do nothing, just continue to the next URI
                    }
                }

                // If path resolution failed for all URIs, copy the file
                val copiedFile = createUniqueFile(
                    getFileName(context, uri),
                    getDocumentsDirectory(context)
                )
                // createUniqueFile gives null when no name is found or the file cannot be created,
                // and copyUriToFile gives null on an IO failure; either way the result is null. On
                // success the path names a copy inside getDocumentsDirectory, not the original.
                return copiedFile?.absolutePath?.let {
                    copyUriToFile(context, uri, it)
                }
            } else if (isMediaDocument(uri)) {

                val docId = DocumentsContract.getDocumentId(uri)
                // A media ID looks like image:42; the prefix picks the MediaStore table and the
                // number is matched against _id.
                val split = docId.split(":").toTypedArray()
                val type = split[0]

                // For any other prefix contentUri stays null, and getDataColumn's uri!! then
                // throws inside its own try, so the result is null.
                var contentUri: Uri? = null
                if ("image" == type) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                } else if ("video" == type) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                } else if ("audio" == type) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                }

                // _ID is the shared _id column of the image, video and audio tables, so one
                // selection serves all three.
                val selection = MediaStore.Images.Media._ID + "=?"
                val selectionArgs = arrayOf(
                    split[1]
                )
                return getDataColumn(context, contentUri, selection, selectionArgs)
            }
        } else if ("content".equals(uri.scheme, ignoreCase = true)) {
            // For URIs matched by isGooglePhotosUri, the last path segment is returned instead of
            // a queried column.
            if (isGooglePhotosUri(uri)) return uri.lastPathSegment
            return getDataColumn(context, uri, null, null)
        } else if ("file".equals(uri.scheme, ignoreCase = true)) {
            return uri.path
        }
        return null
    }

    /**
     * 查询 URI 对应的 _data 列
     */
    fun getDataColumn(
        context: Context,
        uri: Uri?,
        selection: String?,
        selectionArgs: Array<String>?
    ): String? {
        // Reads the _data column from the first row only; any further rows are ignored.
        val projection = arrayOf("_data")
        var cursor: Cursor? = null
        try {
            // A null uri makes uri!! throw here; that and any query or column error are caught
            // below, so failures and empty cursors both give null.
            cursor = context.contentResolver.query(uri!!, projection, selection, selectionArgs, null)
            if (cursor != null && cursor.moveToFirst()) {
                if (AppUtils.isDebuggable(context)) {
                    DatabaseUtils.dumpCursor(cursor)
                }
                val columnIndex = cursor.getColumnIndexOrThrow("_data")
                return cursor.getString(columnIndex)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // Runs on every path, including the early return from inside the try.
            cursor?.close()
        }
        return null
    }

    /**
     * The authority must match a FileProvider declared as the package name plus .provider;
     * FileProvider.getUriForFile throws IllegalArgumentException for a file outside that
     * provider's configured paths.
     */
    fun getUriForFile(file: File, context: Context): Uri {
        val authority = context.packageName + ".provider"
        return FileProvider.getUriForFile(context.applicationContext, authority, file)
    }

    /**
     * dir is joined without a separator, so it must end with one, and extName must include its own
     * dot. The result is dir, then file_, an eight-digit date, an underscore, a six-digit time and
     * extName.
     */
    fun createTimestampedFilePath(dir: String, extName: String): String {
        val directory = File(dir)
        // The mkdirs result is ignored, so a directory that cannot be made only shows up when the
        // path is used.
        directory.mkdirs()

        val date = Date(System.currentTimeMillis())
        // The stamp has one-second resolution, so two calls in the same second with the same dir
        // and extName return the same path.
        val simpleDateFormat = SimpleDateFormat("yyyyMMdd_HHmmss")
        return dir + "file_" + simpleDateFormat.format(date) + extName
    }

    /**
     * 读取assets里面的文件
     */
    fun readAssetAsString(fileName: String, context: Context): String {
        // readLine strips line terminators and each line is appended as read, so lines are joined
        // with nothing between them. An IOException is logged and the text read so far, possibly
        // empty, is returned.
        var bf: BufferedReader? = null
        val sb = StringBuilder()
        try {
            bf = BufferedReader(
                InputStreamReader(
                    context.assets.open(fileName)
                )
            )
            var line: String? = null
            while ((bf.readLine().also { line = it }) != null) {
                sb.append(line)
            }
        } catch (e: IOException) {
            AppLogger.error("FileUtil", "readStringFromAssets failure:" + e.stackTraceToString())
        } finally {
            try {
                bf?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return sb.toString()
    }


    /**
     * Lists only the directory's immediate entries, and only when AppConfig.isRelease is false.
     */
    private fun logDirectoryContents(dir: File) {
        if (!AppConfig.isRelease) {
            AppLogger.debug("FileUtil", "Dir=$dir")
            val files = dir.listFiles()
            for (file in files) {
                AppLogger.debug("FileUtil", "File=" + file.path)
            }
        }
    }

    /**
     * 从指定路径读取文件内容
     */
    @Throws(Exception::class)
    fun readFileFromPath(filePath: String?): String? {
        // Goes through readFileToString, so a missing file gives null rather than an exception.
        val file = File(filePath)
        return readFileToString(file)
    }

    /**
     * 保存指定uri的内容到指定路径
     */
    fun copyUriToFile(context: Context, uri: Uri?, destinationPath: String?): String? {
        AppLogger.info("FileUtil", "saveFileFromUri uri=$uri,destinationPath=$destinationPath")

        // The file is created if missing and then opened with append set to false, so any existing
        // content is replaced.
        val destinationFile = File(destinationPath)

        var inputStream: InputStream? = null
        var outputStream: OutputStream? = null

        try {
            // 创建目标文件
            if (!destinationFile.exists()) {
                // 创建文件
                destinationFile.createNewFile()
            }
            val contentResolver = context.contentResolver

            // 打开数据流
            inputStream = contentResolver.openInputStream(uri!!)
            outputStream = BufferedOutputStream(FileOutputStream(destinationFile, false))

            // 读取数据
            val buffer = ByteArray(1024)
            // If the resolver returns no stream, inputStream!! throws NullPointerException; only
            // IOException is caught below, so that and other non-IO exceptions reach the caller.
            var count = inputStream!!.read(buffer)
            while (count != -1) {
                // 数据写出
                outputStream.write(buffer, 0, count)
                count = inputStream.read(buffer)
            }

            // Returns the given destination path unchanged; on IOException the partly written file
            // stays and null is returned.
            return destinationPath
        } catch (e: IOException) {
            AppLogger.errorWithThrowable("FileUtil", "saveFileFromUri error=${e.message}", e)
            ErrorReporter.reportException(e)
            return null
        } finally {
            // 关闭流
            try {
                inputStream?.close()
                // Closing the BufferedOutputStream flushes its last buffered bytes, so this close
                // completes the copy.
                outputStream?.close()
            } catch (e: IOException) {
                AppLogger.errorWithThrowable("FileUtil", "saveFileFromUri error=${e.message}", e)
            }
        }
    }

    /**
     * 写入字节文件到指定路径
     */
    @Throws(IOException::class)
    fun writeBytesToFile(fileData: ByteArray, file: File?): Boolean {
        // runCatching absorbs every failure, including a null file, so the Boolean, not an
        // exception, reports failure; success is set only after write and flush both return.
        var success = false
        runCatching {
            FileOutputStream(file).use { fos ->
                fos.write(fileData, 0, fileData.size)
                fos.flush()
                success = true
            }
        }.onFailure {
            it.printStackTrace()
        }
        return success
    }


    /**
     * Copies in 1 KB chunks and closes both the output and the given input stream, even on
     * failure, so callers must not reuse stream; errors propagate after closing.
     */
    @Throws(IOException::class)
    fun writeStreamToFile(stream: InputStream, file: File?) {
        try {
            val output: OutputStream = FileOutputStream(file)
            try {
                val buffer = ByteArray(1024)
                while (true) {
                    val count = stream.read(buffer)
                    if (count == -1) break
                    output.write(buffer, 0, count)
                }
                output.flush()
            } finally {
                output.close()
            }
        } finally {
            stream.close()
        }
    }

    /**
     * Kotlin's toByteArray encodes the string as UTF-8; the file is overwritten, and errors
     * propagate after the stream is closed.
     */
    @Throws(Exception::class)
    fun writeStringToFile(value: String, file: File?) {
        var output: OutputStream? = null
        try {
            output = FileOutputStream(file)
            val buffer = value.toByteArray()
            output.write(buffer, 0, buffer.size)
            output.flush()
        } finally {
            output?.close()
        }
    }

    /**
     * 写入文件
     */
    @Throws(Exception::class)
    fun writeStringToPath(value: String, filePath: String?) {
        // An existing file is truncated; a missing parent directory makes FileOutputStream throw.
        File(filePath).apply {
            writeStringToFile(value, this)
        }
    }

    /**
     * Deletes the tree, then recreates only the last path element with mkdir, so the parent must
     * already exist; the results of both steps are ignored.
     */
    fun recreateDirectory(dir: String?) {
        deleteRecursively(File(dir))
        File(dir).mkdir()
    }

    ///  将 assets 文件夹下的文件复制到目标文件
    @Throws(IOException::class)
    fun copyAssetToFile(context: Context, assetsFilePath: String, destFilePath: String?) {
        // The asset stream passes to writeStreamToFile, which closes it.
        val inputStream = context.assets.open(assetsFilePath)
        if (inputStream == null) throw FileNotFoundException("$assetsFilePath 没有这个文件")
        File(destFilePath).apply {
            // createNewFile leaves an existing file as it is, and writeStreamToFile then
            // overwrites its content.
            this.createNewFile()
            writeStreamToFile(inputStream, this)
        }
    }

    /**
     * 复制文件
     */
    fun copyFile(fromFile: File, toFile: File, reWrite: Boolean): Boolean {
        // 吧 file 复制到 toFile 中
        if (!fromFile.exists() || !fromFile.isFile || !fromFile.canRead()) return false

        // 如果 toFile 的父文件夹不存在,就创建 toFile 的父文件夹
        if (!toFile.parentFile.exists()) {
            toFile.parentFile.mkdirs()
        }

        // 如果 toFile 文件存在，并且 reWrite 是 false 就直接返回 false
        if (toFile.exists()) {
            // With reWrite false an existing target is left untouched and the copy reports false;
            // with reWrite true the target is deleted first.
            if (!reWrite) {
                return false
            }
            AppLogger.debug("FileUtil", "reWrite file ${toFile.name}")
            toFile.delete()
        }

        AppLogger.debug("FileUtil", "copy file ${toFile.name}")
        try {
            // use closes only the file streams, not the buffered wrappers, so bos.flush below must
            // push the last partial 5 KB buffer out before fos closes.
            FileInputStream(fromFile).use { fis ->
                val bis = BufferedInputStream(fis)
                FileOutputStream(toFile).use { fos ->
                    val bos = BufferedOutputStream(fos)
                    val buffer = ByteArray(1024 * 5)
                    while (true) {
                        val len = bis.read(buffer)
                        if (len == -1) break
                        bos.write(buffer, 0, len)
                    }
                    bos.flush()
                }
            }
            // Any exception during the copy is logged and reported as false; a partly written
            // target is not removed.
            return true
        } catch (e: Exception) {
            AppLogger.error("FileUtil", e.toString())
            return false
        }
    }

    /**
     * 将指定内容URI转换成本地暂存目录下的临时文件。
     * @param context
     * @param uri 待转换的内容URI
     * @return 转换后文件的路径
     */
    fun createTempFileFromUri(context: Context, uri: Uri): String? {
        // 获取文件名
        var destinationFile: File? = null
        try {
            // The millisecond prefix keeps repeated copies of the same display name from colliding
            // in cacheDir.
            val fileName = "${System.currentTimeMillis()}_${getFileName(context, uri)}"

            // 创建文件
            destinationFile = File(context.cacheDir, fileName)

            // copyUriToFile handles IOException itself and returns null, leaving the cache file.
            // The catch below sees only other exceptions, such as a null stream, and deletes the
            // file in that case.
            return copyUriToFile(context, uri, destinationFile.path)
        } catch (e: Exception) {
            AppLogger.errorWithThrowable("FileUtil", "Error creating temp file from URI: $uri", e)
            // Attempt cleanup of the newly created temp file on failure.
            ErrorReporter.reportException(e)
            destinationFile?.delete()
            return null
        }
    }

    /**
     * Children go first because File.delete fails on a non-empty directory. Child results are
     * ignored; the return value is the result of deleting file itself, or false when it did not
     * exist.
     */
    fun deleteRecursively(file: File): Boolean {
        if (file.exists()) {
            return if (file.isFile) {
                file.delete()
            } else {
                // listFiles gives null when the directory cannot be listed, and a plain delete is
                // then attempted.
                val files = file.listFiles()
                if (files == null || files.isEmpty()) {
                    file.delete()
                } else {
                    for (f in files) {
                        deleteRecursively(f)
                    }
                    file.delete()
                }
            }
        }
        return false
    }

    /**
     * 删除文件
     * @param filePath 待删除的文件路径
     * @return 是否删除成功
     */
    fun deleteFile(filePath: String?): Boolean {
        val file = File(filePath)
        // File.delete returns false for a missing file or a non-empty directory.
        return file.delete()
    }

    /**
     * 在给定的文件夹下面创建一个文件名唯一的文件,如果存在同名文件,就在文件名后面拼接数字
     *
     * @param name      待创建文件的文件名
     * @param directory 待创建文件所在的目录
     * @return 创建好的文件
     */
    fun createUniqueFile(name: String?, directory: File): File? {
        if (name == null) {
            return null
        }

        var name = name
        var resultFile = File(directory, name)
        // Example: with report.pdf and report(1).pdf present, the loop tries report(1).pdf, then
        // report(2).pdf, and creates the latter.
        if (resultFile.exists()) {
            // 分割文件名
            var nameWithoutExtension: String?
            var extension = ""
            val suffixIndex = name.lastIndexOf('.')
            // Requiring an index above 0 keeps a leading dot in the name, so .config becomes
            // .config(1), while a.tar.gz splits at its last dot into a.tar(1).gz.
            if (suffixIndex > 0) {
                nameWithoutExtension = name.substring(0, suffixIndex)
                extension = name.substring(suffixIndex)
            } else {
                nameWithoutExtension = name
            }

            // 指定格式，拼接文件名
            var index = 0
            while (resultFile.exists()) {
                ++index
                name = "${nameWithoutExtension}($index)$extension"
                resultFile = File(directory, name)
            }
        }

        try {
            // createNewFile returns false if the name was taken after the exists check; that case,
            // like an IOException, gives null.
            if (!resultFile.createNewFile()) {
                return null
            }
        } catch (e: IOException) {
            AppLogger.error("FileUtil", e.toString())
            return null
        }

        logDirectoryContents(directory)
        return resultFile
    }

    /**
     * 获取通过文件选择器选中的文件的路径
     * @param activity
     * @param uri 通过文件选择器获取到的文件内容URI
     * @return 文件路径
     *
     */
    fun getFilePathFromUri(activity: Activity, uri: Uri?): String? {
        if (uri == null) {
            return null
        }
        AppLogger.info("FileUtil", "getFilePathFromUri uri:$uri")

        var resultPath: String? = null
        if (DocumentsContract.isDocumentUri(activity, uri)) {
            //uri 是 documents 类型的 Uri
            val docId = DocumentsContract.getDocumentId(uri)
            AppLogger.info("FileUtil", "isDocumentUri docId:$docId")
            if ("com.android.providers.media.documents" == uri.authority) {
                // The document ID splits into type and row id, for example video:17 gives type
                // video and id 17.
                val id = docId.split(":")[1] //解析出id
                val type = docId.split(":")[0] //解析出类型
                var mediaUri = when (type) {
                    "image" -> {
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    }
                    "video" -> {
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    }
                    "audio" -> {
                        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                    }
                    else -> {
                        // For other types, API 29 and later ask MediaStore.getMediaUri; earlier
                        // releases fall back to the generic external files table below.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            MediaStore.getMediaUri(activity, uri)
                        } else {
                            null
                        }
                    }
                }
                //如果得不到标准的外部存储路径,则使用此路径
                if (mediaUri == null) {
                    mediaUri = Uri.parse("content://media/external/file/$id")
                }
                AppLogger.info("FileUtil", "getFilePathFromUri mediaUri:$mediaUri")
                // The id is written into the selection text itself, so the query matches the row
                // whose _id equals the numeric part of the document ID.
                val selection = "_id=$id"
                resultPath = queryDataPath(activity, mediaUri, selection)
            } else if ("com.android.providers.downloads.documents" == uri.authority) {
                val id = docId
                if (id.startsWith("raw:")) {
                    // Removes every raw: occurrence, which leaves the absolute path that followed
                    // the prefix.
                    resultPath = id.replace("raw:".toRegex(), "")
                } else {
                    try {
                        val contentUri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"),
                            java.lang.Long.valueOf(id)
                        )
                        // Only the public_downloads base is tried; a non-numeric id throws in
                        // Long.valueOf and is caught, leaving resultPath null so the copy below
                        // runs.
                        resultPath = queryDataPath(activity, contentUri, null)
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }

                    //如果无法获取到路径,则尝试复制到应用的文档目录
                    if (resultPath == null) {
                        // As in resolveDocumentPath, the fallback path names a copy in the app's
                        // documents directory, not the original.
                        val file = createUniqueFile(
                            getFileName(activity, uri),
                            getDocumentsDirectory(activity)
                        )
                        if (file != null) {
                            resultPath = copyUriToFile(activity, uri, file.absolutePath)
                        }
                    }
                }
            } else if ("com.android.externalstorage.documents" == uri.authority) {
                val split = docId.split(":").toTypedArray()
                // Primary-volume IDs map straight to the external storage root and return at once;
                // other volumes are looked up through queryDataPath on the document URI itself.
                if ("primary".equals(split[0], ignoreCase = true)) {
                    return Environment.getExternalStorageDirectory()
                        .toString() + "/" + split[1]
                } else {
                    resultPath = queryDataPath(activity, uri, null)
                }
            } else {
                resultPath = queryDataPath(activity, uri, null)
            }
        } else if ("content".equals(uri.scheme, ignoreCase = true)) {
            if ("com.fihtdc.filemanager.provider" == uri.authority) {
                val path = uri.path
                AppLogger.info("FileUtil", "com.fihtdc.filemanager.provider path:$path")
                // For this authority the URI path, with /shared_files removed, is taken as the
                // file path; a URI with no path makes path!! throw.
                resultPath = path!!.replace("/shared_files".toRegex(), "")
            } else {
                resultPath = queryDataPath(activity, uri, null)
            }
        } else if ("file".equals(uri.scheme, ignoreCase = true)) {
            resultPath = uri.path
        }

        return resultPath
    }

    fun queryDataPath(
        activity: Activity,
        uri: Uri,
        selection: String?
    ): String? {
        // Requests DATA, DISPLAY_NAME and SIZE, but only DATA is read, from the first row.
        val proj = arrayOf<String?>(
            MediaStore.Files.FileColumns.DATA,
            MediaStore.Files.FileColumns.DISPLAY_NAME,
            MediaStore.Files.FileColumns.SIZE
        )
        val cursor =
            activity.contentResolver.query(uri, proj, selection, null, null)
        var resultPath: String? = null
        if (cursor != null) {
            val columnIndex =
                cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA)
            // getColumnIndex gives -1 when the provider lacks the column, and the result is then
            // null; moveToNext from the start position lands on the first row.
            if (columnIndex >= 0 && cursor.count > 0) {
                if (cursor.moveToNext()) {
                    resultPath = cursor.getString(columnIndex)
                }
            }
            cursor.close()
        }
        return resultPath
    }

    /**
     * 获取文档目录
     *
     * @param context 上下文
     * @return 文档目录
     */
    fun getDocumentsDirectory(context: Context): File {
        // 使用getFilesDir()方法获取内部存储目录
        val internalStorageDir = File(context.filesDir, "documents")
        // 如果目录不存在，则创建它
        if (!internalStorageDir.exists()) {
            // The mkdirs result is ignored, so the returned directory may not exist if creation
            // failed.
            internalStorageDir.mkdirs()
        }
        // 输出当前内部存储目录内容
        logDirectoryContents(context.filesDir)
        logDirectoryContents(internalStorageDir)

        return internalStorageDir
    }

    /**
     * 根据路径获取文件名称
     *
     * @param filename 路径
     * @return 文件名称
     */
    fun getNameFromPath(filename: String?): String? {
        if (filename == null) {
            return null
        }
        // With no slash, lastIndexOf gives -1 and the whole string comes back; a/b/c.txt gives
        // c.txt, and a trailing slash gives an empty string.
        return filename.substring(filename.lastIndexOf('/') + 1)
    }

    /**
     * 获取文件名称
     *
     * @param context 上下文
     * @param uri     文件的URI
     * @return 文件名称
     */
    fun getFileName(context: Context, uri: Uri): String? {
        // When the resolver reports no MIME type, the name is taken from getPathOrUriString's
        // result instead of a query, so a file URI ending in /x/a.txt gives a.txt.
        if (context.contentResolver.getType(uri) == null) {
            //从  uri 获取文件的路径
            val filePath = getPathOrUriString(context, uri)
            return if (filePath == null) {
                getNameFromPath(uri.toString())
            } else {
                File(filePath).name
            }
        }
        //从文件数据库文件中取得
        val cursor: Cursor? = context.contentResolver.query(uri, null, null, null, null)
        if (cursor != null) {
            val index: Int = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
            val filename: String? = try {
                if (index >= 0 && cursor.moveToFirst()) cursor.getString(index) else null
            } finally {
                cursor.close()
            }
            // The provider-supplied name is reduced to its last segment before callers join it
            // onto a directory.
            return toBaseName(filename)
        }
        return null
    }

    private fun toBaseName(name: String?): String? {
        // Example: ../docs/a.txt gives a.txt, while an empty name, one ending in a slash, or . or
        // .. gives null. Joining a result onto a directory, as createUniqueFile and
        // createTempFileFromUri do, therefore names an entry directly inside it.
        val base = name?.substringAfterLast('/') ?: return null
        return if (base.isEmpty() || base == "." || base == "..") null else base
    }

    @Throws(Exception::class)
    fun readFileToString(file: File): String? {
        // A missing path gives null rather than an exception; other failures, such as a directory
        // or an unreadable file, propagate to the caller.
        if (!file.exists()) {
            return null
        }
        var br: BufferedReader? = null
        return try {
            br = BufferedReader(InputStreamReader(FileInputStream(file)))
            // 10000 is only the builder's starting capacity; lines are appended without their
            // terminators.
            val sb = StringBuilder(10000)
            var rowStr: String?
            while (br.readLine().also { rowStr = it } != null) {
                sb.append(rowStr)
            }
            sb.toString()
        } finally {
            try {
                br?.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
