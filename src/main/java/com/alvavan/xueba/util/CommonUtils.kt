/*
 * Holds app-wide helpers: text validation and formatting, bitmap decoding sized to a view and to
 * available memory, network checks, homework-to-exercise conversion and a per-user code. The
 * bitmap paths run in two passes: a bounds-only decode fills the BitmapFactory.Options, then
 * applyLowMemoryOptions and a sample size are set before the real decode. The helpers that need a
 * Context take it from ViewUtils.getContext, and the dialog helpers post their tasks through
 * ViewUtils.runOnUiThread.
 */
package com.alvavan.xueba.util

import android.app.ActivityManager
import android.content.Context
import android.content.res.AssetFileDescriptor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapRegionDecoder
import android.graphics.Rect
import android.net.ConnectivityManager
import android.text.TextUtils
import android.text.format.DateFormat
import android.widget.EditText
import com.alvavan.xueba.MyApplication
import com.alvavan.xueba.bean.LRAllEntity
import com.alvavan.xueba.bean.dme.LRDMESegmentEntity
import com.alvavan.xueba.bean.exercise.ChoiceAnswerEntity
import com.alvavan.xueba.bean.exercise.ChoiceEntity
import com.alvavan.xueba.bean.exercise.ChoiceOptionEntity
import com.alvavan.xueba.bean.homework.Homework
import com.alvavan.xueba.dialog.LoadingDialog
import java.io.IOException
import java.io.InputStream
import java.util.Calendar
import java.util.Date
import java.util.regex.Pattern

object CommonUtils {

    /**
     * showToast does nothing while this is null.
     */
    var listener: LoadingDialog? = null

    @JvmStatic
    @Suppress("local variable name")
    fun isEmail(str:String):Boolean? {
        // The local part is alphanumeric runs, each optionally followed by one of - | . _, and it
        // must end on an alphanumeric. The domain is one or more labels, each ending in a dot, and
        // then at least two letters, so "a.b@x-y.com" matches. The result is never null.
        val reg = "^([a-z0-9A-Z]+[-|\\._]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$"
        return Regex(reg).matches(str)
    }

    /**
     * Integer division: a width of 1000 in a 300-wide view gives 3. A view wider than the image
     * gives 0, and a viewWidth of 0 or less leaves the old value; both end clamped to 1.
     */
    private fun calculateSampleSize(viewWidth: Int, options: BitmapFactory.Options, originW: Int) {
        if (viewWidth > 0) {
            options.inSampleSize = originW / viewWidth
        }

        if (options.inSampleSize < 1)
            options.inSampleSize = 1
    }

    /**
     * 控制EditText内容的显示样式，在指定的位置加入空格
     * 参数：需要修改样式的EditText、字符串、原始光标位置、光标调整标识
     */
    @JvmStatic
    fun formatWithSpaces(et: EditText, s: CharSequence?, start: Int, flag: Int) {
        // Null or empty text, or a negative cursor, leaves the EditText untouched.
        if (s == null || s.isEmpty()) return

        if (start < 0)
            return

        val mStringBuilder = StringBuilder()
        // 去掉多余空格，并在指定位置加空格
        var i = 0
        val len = s.length
        while (i < len) {
            // Spaces are kept only at input indices 3 and 8, the slots of a 3-4-4 grouping; a
            // space anywhere else is dropped.
            if (i != 3 && i != 8 && s[i] == ' ') {
                i++
                continue
            }
            mStringBuilder.append(s[i])
            // 空格 - 第四位和第九位
            if ((mStringBuilder.length == 4 || mStringBuilder.length == 9) && mStringBuilder.isNotEmpty() && mStringBuilder[mStringBuilder.length - 1] != ' ')
                mStringBuilder.insert(mStringBuilder.length - 1, ' ')

            i++
        }

        // This branch is reached only when every input char was a removable space.
        if (mStringBuilder.isEmpty()) {// 长度为0
            et.setText("")
            et.setSelection(0)
        } else if (mStringBuilder.toString() != s.toString()) {// 不为0
            // The cursor index is clamped to the last char of the new text.
            val index = if (start >= mStringBuilder.length)
                mStringBuilder.length - 1
            else start
            val needPlusOne = mStringBuilder[index] == ' '
            // With flag 0, a cursor on a space jumps past it and the next char. For example,
            // typing "1381" with start 3 gives "138 1", and the cursor goes to 5. With flag 1 the
            // cursor stays at index; otherwise it moves one right.
            val newPosition = if (needPlusOne) {// 光标处为空格
                if (flag == 0) index + 2 else index
            } else {// 光标处不是空格
                if (flag == 1) index else index + 1
            }

            //光标移动到合理的范围内
            val selectEnd = if (newPosition > mStringBuilder.length)
                mStringBuilder.length - 1
            else newPosition

            et.setText(mStringBuilder.toString())
            et.setSelection(selectEnd)
        }
    }

    @JvmStatic
    fun showToast(vararg msg: String) {
        if (listener != null) {
            // The message varargs go as one array to DialogCloseTask, posted to the UI thread.
            ViewUtils.runOnUiThread( DialogCloseTask(msg))
        }
    }

    private fun isValidXmlChar(ch: Char): Boolean {
        // Accepts NUL, tab, LF, CR, 0x20–0xD7FF and 0xE000–0xFFFD. A Kotlin Char is one UTF-16
        // unit, so surrogate units fall outside every accepted range. A string with an emoji is
        // therefore reported as containing an invalid char.
        return (ch.toInt() == 0x0 ||
                ch.toInt() == 0x9 /* == '\t' == 9 */ ||
                ch.toInt() == 0xA /* == '\n' == 10 */ ||
                ch.toInt() == 0xD /* == '\r' == 13 */ ||
                ch.toInt() >= 0x20 && ch.toInt() <= 0xD7FF ||
                ch.toInt() >= 0xE000 && ch.toInt() <= 0xFFFD ||
                ch.toInt() >= 0x10000 /* 平面字符的下限 */ && ch.toInt() <= 0x10FFFF /* 平面字符的上限 */)
    }

    //判断内存是否不足；内存基本满时改用RGB_565解码
    private fun isMemoryInsufficient(op: BitmapFactory.Options): Boolean {
        var flag = false
        val info = getMemoryInfo()
        // 不足
        if (info.availMem <= op.outWidth * 2 * op.outHeight / op.inSampleSize / op.inSampleSize + 12) {
            ViewUtils.showToast("内存不足！")
            flag = true
        } else if (info.availMem <= op.outWidth * 4 * op.outHeight / op.inSampleSize / op.inSampleSize + 12) {//内存基本满
            op.inPreferredConfig = Bitmap.Config.RGB_565
        }
        return flag
    }

    //设置省内存的解码参数
    private fun applyLowMemoryOptions(op: BitmapFactory.Options) {
        //申请像素所占的内存大小，默认为8888
        op.inPreferredConfig = Bitmap.Config.RGB_565
        //当系统内存不足时可以回回收
        op.inPurgeable = true
        //业务申请的内存资源也可以被rom回收
        op.inInputShareable = true
        // Must run after the bounds pass, so that the next decode on these options returns pixels
        // instead of only sizes.
        op.inJustDecodeBounds = false // false if want get entire bitmap
    }

    /**
     * 判断字符串中是否包含了xml不允许的字符.
     * @param source 待判断字符串.
     * @return 如果传入字符串中包含了xml规定之外的字符,则返回true
     */
    @JvmStatic
    fun containsInvalidChar(source: String): Boolean {
        // Returns at the first char that fails isValidXmlChar; an empty string counts as having
        // none.
        if (TextUtils.isEmpty(source)) return false
        var i = 0
        val size = source.length
        while (i < size) {
            val ch = source[i]
            if (!isValidXmlChar(ch)) return true
            i++
        }
        return false
    }

    /**
     * 加载asset中的图片文件
     * @param path
     * @return
     */
    @JvmStatic
    fun loadAssetBitmap(path: String): Bitmap? {
        var bitmap: Bitmap?

        val context = ViewUtils.getContext()

        // A missing asset or any exception gives null, and use closes the stream on both paths.
        try {
            val open = context.assets.open(path)
            bitmap = open.use { BitmapFactory.decodeStream(it) }
        } catch (e: Exception) {
            bitmap = null
        }

        return bitmap
    }

    /**
     * 获取内存信息
     * @return
     */
    fun getMemoryInfo(): ActivityManager.MemoryInfo {
        val context = ViewUtils.getContext()
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val memoryInfo = ActivityManager.MemoryInfo()
        // Fills the MemoryInfo in place; isMemoryInsufficient reads its availMem.
        am.getMemoryInfo(memoryInfo)
        return memoryInfo
    }

    fun loadScaledResource(resourceId: Int, viewWidth: Int): Bitmap? {
        var bitmap: Bitmap?
        var open: AssetFileDescriptor? = null

        try {
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            open = ViewUtils.getResources2().openRawResourceFd(resourceId)
            val fd = open.fileDescriptor //声明一个文件描述符
            // 获得图片的宽高
            BitmapFactory.decodeFileDescriptor(fd, null, options)

            val w = options.outWidth

            applyLowMemoryOptions(options)

            // When the bounds pass yields no width, the code falls back to decodeResource with the
            // low-memory options and no computed sample size.
            if (w > 0) {
                calculateSampleSize(viewWidth, options, w)

                if (isMemoryInsufficient(options))
                    bitmap = null
                else
                    bitmap = BitmapFactory.decodeFileDescriptor(fd, null, options)
            } else
                bitmap = BitmapFactory.decodeResource(ViewUtils.getResources2(), resourceId, options)
        } catch (e: Exception) {
            e.printStackTrace()

            bitmap = null
        } finally {
            // The descriptor is closed on success and on failure alike.
            open?.close()
        }

        return bitmap
    }

    /**
     * 染色
     * @param oldBitmap
     * @param tintColor
     * @return
     */
    fun tintBitmap(oldBitmap: Bitmap, tintColor: Int): Bitmap {
        // Works on a mutable ARGB_8888 copy, so the source bitmap is left as it was.
        val bm2 = oldBitmap.copy(Bitmap.Config.ARGB_8888, true)
        val bmpWidth = bm2.width
        val bmpHeight = bm2.height
        var i = 0
        while (i < bmpHeight) {
            for (j in 0 until bmpWidth) {
                val sc = bm2.getPixel(j, i)
                val a = sc and -0x1000000
                // Pixels equal to 0 (fully transparent black) are skipped. Every other pixel keeps
                // its alpha and takes the tint's RGB, so 0x80FF0000 under tint 0xFF00FF00 becomes
                // 0x8000FF00.
                if (sc != 0) {
                    val sc2 = a or (0xffffff and tintColor)
                    bm2.setPixel(j, i, sc2)
                }
            }
            i++
        }
        return bm2
    }

    /**
     * 读取大图：优化横向拉伸
     * @param path
     * @param viewWidth
     * @param yOffset
     * @return
     */
    fun decodeFileRegion(path: String, viewWidth: Int, yOffset: Int): Bitmap? {
        var bitmap: Bitmap?

        try {
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true

            BitmapFactory.decodeFile(path, options)

            val width = options.outWidth
            val height = options.outHeight

            applyLowMemoryOptions(options)

            if (viewWidth < width)
                // This is a ceiling division: a width of 1080 in a 500-wide view gives (1080 +
                // 499) / 500 = 3.
                options.inSampleSize = (width + viewWidth - 1) / viewWidth
            else
                options.inSampleSize = 1

            val py = 960
            val px = 540
            //获取图片的起始y位置，截取高度
            val y = -1 * yOffset * py / viewWidth
            val h = px * width / py

            // A start at or past the image height yields null; otherwise the strip's bottom is
            // clamped to the height.
            bitmap = if (y < height) {
                val border = if (y + h > height) height else y + h

                val decoder = BitmapRegionDecoder.newInstance(path, false)
                try {
                    decoder.decodeRegion(Rect(0, y, width, border), options)
                } finally {
                    // The decoder is recycled even when decodeRegion throws.
                    decoder.recycle()
                }
            } else
                null
        } catch (e: Exception) {
            bitmap = null

            // Any failure is logged with the path, and the method returns null.
            LogUtil.writeLog("$path 图片异常：${e.message}")
        }

        return bitmap
    }

    /**
     * 读取大图：优化横向拉伸
     * @param src
     * @param viewWidth
     * @param yOffset
     * @return
     */
    fun decodeByteRegion(src: ByteArray, viewWidth: Int, yOffset: Int): Bitmap? {
        var bitmap: Bitmap?

        try {
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true

            BitmapFactory.decodeByteArray(src, 0, src.size, options)

            val width = options.outWidth
            val height = options.outHeight


            applyLowMemoryOptions(options)

            if (viewWidth < width)
                options.inSampleSize = (width + viewWidth - 1) / viewWidth
            else
                options.inSampleSize = 1

            val py = 960
            val px = 540
            //获取图片的起始y位置，截取高度
            val x = -1 * yOffset * py / viewWidth
            val h = px * width / py

            bitmap = if (x < height) {
                val border = if (x + h > height) height else x + h

                val decoder = BitmapRegionDecoder.newInstance(src, 0, src.size, false)
                try {
                    decoder.decodeRegion(Rect(0, x, width, border), options)
                } finally {
                    decoder.recycle()
                }
            } else
                null

        } catch (e: Exception) {
            bitmap = null
            LogUtil.writeLog("图片解析异常：${e.message}")
            e.printStackTrace()
        }

        return bitmap
    }

    fun formatDate(date: Date): String {
        val cal = Calendar.getInstance()
        cal.time = date
        //获取时间偏移量
        val zoneOffset = cal.get(Calendar.ZONE_OFFSET)
        //获取夏令时差
        val dstOffset = cal.get(Calendar.DST_OFFSET)
        //从本地时间里扣除这些差量，即可以取得UTC时间
        cal.add(Calendar.MILLISECOND, -(zoneOffset + dstOffset))

        return DateFormat.format("yyyy'-'MM'-'dd'T'kk':'mm':'ss'Z'", cal).toString()
    }

    /**
     * 将作业题目数据转换成LRDMESegmentEntity列表
     * @param data
     * @return
     */
    fun convertHomework(data: Homework): ArrayList<LRDMESegmentEntity> {
        // Builds one segment per exercise. Each segment's results carry the user's answer, and its
        // ChoiceEntity carries the analysis and content.
        val li = ArrayList<LRDMESegmentEntity>()
        for (ex in data.exe_list) {
            val seg = LRDMESegmentEntity()
            li.add(seg)

            val results = LRAllEntity()
            seg.results = results
            results.userAnswers = ex.answer
            val exercise = ChoiceEntity()
            seg.exercise = exercise
            exercise.analysis = ex.analysis
            exercise.content = ex.content
            val options = ArrayList<ChoiceOptionEntity>()
            exercise.options = options
            val answers = ArrayList<ChoiceAnswerEntity>()
            exercise.answers = answers
            // The options and answers lists grow in step, so index k in both comes from the same
            // opt: its text, its correctness and its id.
            for (op in ex.opts) {
                val o = ChoiceOptionEntity()
                options.add(o)
                o.content = op.opt_desc

                val a = ChoiceAnswerEntity()
                answers.add(a)
                a.correctAnswer = op.answer
                a.id = op.opt_id.toLong()
            }
        }
        return li
    }

    fun showTitle(context: Context, title: String) {
        // Posts a ShowDialogTask, built from this context and title, to the UI thread.
        ViewUtils.runOnUiThread(ShowDialogTask(context, title))
    }

    /**
     * 检测网络是否可用
     */
    fun isNetworkAvailable(context: Context?): Boolean {
        // A null context, or no active network, reports false.
        if (context != null) {
            // 得到网络连接信息
            val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // 去进行判断网络是否连接
            return manager.activeNetworkInfo?.isAvailable ?: false
        }
        return false
    }

    /**
     * 获取网络类型
     */
    fun getNetworkType(context: Context?): Int {
        if (context == null) return -1
        // 得到网络连接信息
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val info = manager.activeNetworkInfo

        // Returns the ConnectivityManager type constant of the active network, or -1 when there is
        // no context or no available network.
        return if (info != null && info.isAvailable)
            info.type
        else
            -1
    }

    @Throws(IOException::class)
    fun readStream(inputStream: InputStream): ByteArray = inputStream.readBytes()

    fun computeUserCode(): Long {
        var code = 0L

        // With no current user, or a uid below 1, the result stays 0.
        if (MyApplication.currentUser != null) {
            val uid = MyApplication.currentUser.uid

            if (uid >= 1) {
                var i = uid
                while (true) {
                    code += i % 10
                    i /= 10

                    if (i == 0) break
                }

                // Appends a check digit: (digit sum × 3 + 1) mod 10. For uid 123 the digit sum is
                // 6, (18 + 1) % 10 = 9, so the code is 1239.
                code = uid * 10 + (code * 3 + 1L) % 10
            }
        }

        return code
    }

    /**
     * 输入的字符是否是手机号
     * @param str 待检测的字符串
     * @return 是否是手机号
     */
    @Suppress("local variable name")
    fun isPhoneNumber(str: String?): Boolean? {
        // A null input gives false.
        str?.let {
            //1+10位数字
            val regex = Regex("^[1][3-9]\\d{9}$")
            return regex.matches(it)
        }

        return false
    }

    /**
     * 判断QQ号码是否正确
     * 条件：纯数字，5到10
     * @param str
     * @return
     */
    @Suppress("local variable name")
    fun isQqNumber(str:String): Boolean {
        // Both anchors make find() behave as a full match: 5 to 10 digits with no leading zero.
        return Pattern.compile("^[1-9][0-9]{4,9}$").matcher(str).find()
    }

    /**
     * 判断是否包含特殊符号
     */
    @Suppress("local variable name")
    fun containsSpecialChar(str:String): Boolean {
        // Matches ASCII and full-width Chinese punctuation, surrogate-pair ranges covering
        // U+1F000–U+1F7FF, and U+2600–U+27FF. Letters, digits, spaces, hyphen and underscore are
        // not matched.
        val regEx = "[`~!@#$%^&*\"()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]" + "|[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]"

        return Pattern.compile(regEx).matcher(str).find()
    }

    fun trimOption(original: String) : String {
        if (TextUtils.isEmpty(original)) {
            return ""
        }

        var result = original
        //去掉选项前缀 A. B. C. D.
        if (result.length > 3) {
            when {
                result.startsWith("A.")
                        || result.startsWith("B.")
                        || result.startsWith("C.")
                        || result.startsWith("D.") -> result = result.substring(2)
            }
        }

        // Trims every char up to and including space, control chars among them.
        return result.trim { it <= ' ' }
    }

}
