/*
 * Shows LaTeX content as images, rendering through a pool of preloaded MathJax WebViews and
 * caching each result as a PNG in private files named by the item's finger. display first looks
 * for that file. When the file is missing, display fills an idle WebView with the content, and the
 * page's call to HTMLOUT.complete starts renderToCache. renderToCache snapshots the view and
 * writes the file, then recycleView swaps the WebView for an ImageView and returns the view to
 * idleViews. Data that finds no ready view waits in pendingData until the preload chain replays
 * it.
 */
package com.alvavan.xueba.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.alvavan.xueba.bean.LaTeXViewData;
import com.alvavan.xueba.config.ServerConfig;
import com.alvavan.xueba.db.PrefsHelper;
import com.alvavan.xueba.view.LatexWebView;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.LinkedList;

public class LaTeXViewPool {

    /**
     * init compares this with the "latexVer" preference and stores it when the stored value is
     * lower.
     */
    private final int version = 3;
    private static LaTeXViewPool instance = null;
    @SuppressLint("HandlerLeak")
    static Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
        }
    };
    /**
     * 判断是否正准备和加载 预加载的页面。
     */
    boolean preloading = false;
    /**
     * 缓存大小
     */
    static int preloadTarget = 18;
    /**
     * A rendered view goes back to idleViews only while fewer than 36 are idle; otherwise it stays
     * in its parent as a live WebView.
     */
    private static int poolLimit = 36;
    /**
     * 缓存的集合
     */
    LinkedList<WebView> idleViews = new LinkedList<WebView>();
    /**
     * 还没有 WebView 资源的 数据集合
     */
    LinkedList<LaTeXViewData> pendingData = new LinkedList<LaTeXViewData>();

    private LaTeXViewPool() {
    }

    public static LaTeXViewPool getInstance() {
        if (instance == null)
            instance = new LaTeXViewPool();
        return instance;
    }

    /**
     * Prepares content for the single-quoted JS string in display: a quote gets a backslash before
     * it, a backslash is doubled so the page sees a single one, and CR and LF are dropped. For
     * example, a\b becomes a\\b.
     */
    private String escapeJs(String text) {
        String strs = "";
        for (int i = 0; i < text.length(); i++) {
            char aChar = text.charAt(i);
            if (aChar == '\'')
                strs += "\\";
            if (aChar != '\n' && aChar != '\r')
                strs += text.charAt(i);
            if (aChar == '\\')
                strs += "\\";
        }
        return strs;
    }

    /**
     * 预加载
     * 创建一个 LaTeXWebView 并加入缓存链表，加载示例公式
     *
     * @param context
     * @param number  预加载的个数
     */
    void preload(final Context context, final int number) {
        // While this is true, display does not start a second preload chain.
        preloading = true;
        LatexWebView webView = createWebView(context);
        // Id 0 marks a view whose page is still loading; display puts such a view back and queues
        // its data.
        webView.setId(0);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress can reach 100 more than once. Setting the id to -1 lets the chain
                // advance once per view and marks the view ready.
                if (newProgress > 99 && view.getId() != -1) {
                    view.setId(-1);
                    ViewUtils.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Each round adds one view, so the chain repeats until number views
                            // are idle. The queue is copied before replay because display can add
                            // to pendingData again.
                            if (idleViews.size() < number) {
                                preload(context, number);
                            } else {
                                preloading = false;
                                LinkedList<LaTeXViewData> queued = new LinkedList<LaTeXViewData>(pendingData);
                                pendingData.clear();
                                for (LaTeXViewData d : queued)
                                    display(d);
                            }
                        }
                    }, 500L);
                }
            }
        });
        // Both branches load the MathJax page with a sample formula in div 'con', the element
        // display later fills. API 14 and up use the SVG config, and older levels the HTML one.
        if (Build.VERSION.SDK_INT > 13)
            webView.loadDataWithBaseURL(ServerConfig.serverUrl, "<html><head>"
                            + "<script type='text/x-mathjax-config'>"
                            + "MathJax.Hub.Config({ showMathMenu: false,"
                            + "messageStyle: 'none',"
                            + "jax: ['input/TeX','output/HTML-CSS'], extensions: ['tex2jax.js'], TeX: { extensions: ['AMSmath.js','AMSsymbols.js'] }, 'HTML-CSS': {imageFont: null} });</script>" +
                            "<script type='text/javascript' src='file:///android_asset/MathJax.js?config=TeX-AMS-MML_SVG'></script>" +
                            "</head><body style='margin:0;padding:0;'></div>" +
                            "<div id='con' style='display:inline-block;line-height:1.5;background:#EFEFF4;color:#31353B;'>"
                            + "\\(y=\\sqrt{{{x}^{2}}+2}+\\frac{1}{\\sqrt{{{x}^{2}}+2}}\\)"
                            + "</div>"
                            + "</body></html>",
                    "text/html", "utf-8", "");
        else
            webView.loadDataWithBaseURL(ServerConfig.serverUrl, "<html><head>" +
                            "<script type='text/x-mathjax-config'>MathJax.Hub.Config({ showMathMenu: false,messageStyle: 'none',jax: ['input/TeX','output/HTML-CSS'], extensions: ['tex2jax.js'], TeX: { extensions: ['AMSmath.js','AMSsymbols.js'] }, 'HTML-CSS': {imageFont: null} });</script>" +
                            "<script type='text/javascript' src='file:///android_asset/MathJax.js?config=TeX-AMS_HTML'></script>" +
                            "</head><body style='margin:0;padding:0;'><div id='con' style='display:inline-block;line-height:1.5;background:#EFEFF4;color:#31353B;'>"
                            + "\\(y=\\sqrt{{{x}^{2}}+2}+\\frac{1}{\\sqrt{{{x}^{2}}+2}}\\)"
                            + "</div></body></html>",
                    "text/html", "utf-8", "");
    }

    /**
     * 截取 webView 的图像并缓存到文件
     *
     * @param webView
     * @param width
     * @param height
     * @param count   递归调用此函数 count 的值
     */
    final void renderToCache(final LatexWebView webView, final int width, final int height, final int count) {
        /**
         * 首先截取 webView 的 bitmap，然后拿其中的一个像素点与 0 比较，如果不是 0 就删除 bitmap，过 100 毫秒后再调用本方法，
         * 最多重试 30 次
         */
        final Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
        // Draws the view at its current size into an ARGB_4444 bitmap.
        webView.draw(new Canvas(bitmap));
        // The page clears the grey background only after calling complete, so a non-zero pixel at
        // 0,0 means it is not ready yet. The check retries 100 ms apart up to 30 times, about 3 s,
        // and after that it gives up without caching.
        if (bitmap.getPixel(0, 0) != 0) {
            bitmap.recycle();
            if (count < 30) {
                ViewUtils.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        renderToCache(webView, width, height, count + 1);
                    }
                }, 100L);
            }
        } else {
            // Restoring the grey background lets recycleView tell when the page has redrawn; it
            // also puts the view back to its not-ready look for reuse.
            if (idleViews.size() < poolLimit)
                webView.loadUrl("javascript:document.getElementById('con').style.backgroundColor = '#EFEFF4';");

            //将 bitmap 缓存到本地中
            FileOutputStream fileOutputStream = null;
            try {
                // The tag is the finger set by display, so the file name is the one display later
                // opens.
                fileOutputStream = webView.getContext().openFileOutput(webView.getTag().toString(),
                        Context.MODE_PRIVATE);
                if (fileOutputStream != null) {
                    // PNG is lossless, so the quality value 80 has no effect.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 80, fileOutputStream);
                    fileOutputStream.flush();
                    fileOutputStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException ignored) {
                    }
                }
            }
            if (idleViews.size() < poolLimit)
                recycleView(webView, bitmap, 0);
        }
    }

    /**
     * @param webView
     * @param bitmap  这里的 bitmap 是在 renderToCache 方法中已经 截图并缓存到本地文件中的 webView 快照
     */
    private void replaceWithImage(LatexWebView webView, Bitmap bitmap) {
        // A detached view has nowhere to be swapped into, though recycleView still pools it
        // afterwards.
        ViewParent viewParent = webView.getParent();
        if (viewParent == null)
            return;
        // The ImageView gets a mutable copy of the snapshot rather than the bitmap itself.
        Bitmap bitCpy = bitmap.copy(bitmap.getConfig(), true);
        Context context = webView.getContext();
        final ImageView imgView = new ImageView(context);

        imgView.setImageBitmap(bitCpy);
        imgView.setLayoutParams(
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
        ViewGroup parentView = (ViewGroup) viewParent;
        // Inserting at the WebView's old index keeps the formula in the same place among its
        // siblings.
        int index = parentView.indexOfChild(webView);
        parentView.removeView(webView);
        parentView.addView(imgView, index);
    }

    /**
     * 等 webView 的像素点不是 0 时，用 bitmap 替换父容器中的 webView，并将 webView 放回缓存
     *
     * @param webView
     * @param bitmap
     * @param count   递归调用此函数 count 的值
     */
    final void recycleView(final LatexWebView webView, final Bitmap bitmap, final int count) {
        // A 1x1 draw reads only pixel 0,0. Non-zero means the grey background restored by
        // renderToCache is showing, so the view can leave the screen. The check runs up to 20
        // times 100 ms apart, about 2 s; if it never passes, the view is neither swapped nor
        // pooled.
        Bitmap bitmap_1 = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_4444);
        webView.draw(new Canvas(bitmap_1));
        if (bitmap_1.getPixel(0, 0) != 0) {
            replaceWithImage(webView, bitmap);
            idleViews.addFirst(webView);
        } else if (count < 20)
            ViewUtils.postDelayed(new Runnable() {

                @Override
                public void run() {
                    recycleView(webView, bitmap, count + 1);
                }
            }, 100L);
    }

    @SuppressLint({"SetJavaScriptEnabled", "NewApi"})
    private LatexWebView createWebView(Context context) {
        final LatexWebView webView = new LatexWebView(context);
        webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        //去除横向竖向滚动条
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        if (Build.VERSION.SDK_INT >= 11)
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // The page calls window.HTMLOUT.complete() once MathJax and every image have finished.
        // WebView runs interface methods off the UI thread, so the snapshot is posted rather than
        // taken there.
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void complete() {
                ViewUtils.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        renderToCache(webView, webView.getWidth(), webView.getHeight(), 0);
                    }
                }, 0L);
            }
        }, "HTMLOUT");
        // A transparent view lets only the 'con' background decide what the corner pixel reads.
        webView.setBackgroundColor(Color.TRANSPARENT);

        // Tablet layouts get a 17px default font and others 14px, which sets the size of the
        // cached images.
        if (ViewUtils.isTabletLayout())
            settings.setDefaultFontSize(17);
        else
            settings.setDefaultFontSize(14);
        // A view joins the pool as soon as it is made, still with id 0, so display can meet it
        // before its page is ready.
        idleViews.addFirst(webView);
        return webView;
    }

    public void init(Context context) {
        // The views are built on the application context because the pool keeps them across
        // screens.
        context = context.getApplicationContext();
        if (PrefsHelper.getInstance().getInt("latexVer", 0) < version) {
            PrefsHelper.getInstance().putInt("latexVer", version);
            TaskExecutor.getInstance().submit(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
        // At start-up the chain makes preloadTarget - 1, that is 17, views.
        preload(context, preloadTarget - 1);
    }

    /**
     * 显示公式：本地有缓存图片时直接显示图片，否则交给缓存的 WebView 渲染
     *
     * @param dataViewData
     */
    public synchronized void display(final LaTeXViewData dataViewData) {
        Context context = dataViewData.getContext();
        String finger = dataViewData.getFinger();
        final ViewGroup parentView = dataViewData.getParentView();

        //判断本地是否有 finger 这个文件
        FileInputStream fileInputStream;
        try {
            // A file named by finger means this content was rendered before, so its PNG is shown
            // without a WebView.
            fileInputStream = dataViewData.getContext().openFileInput(finger);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_4444;
            options.inPurgeable = true;
            options.inInputShareable = true;

            Bitmap bitmap = BitmapFactory.decodeStream(fileInputStream, null, options);
            try {
                fileInputStream.close();
            } catch (IOException ignored) {
            }
            ImageView imageView = new ImageView(context);
            imageView.setImageBitmap(bitmap);
            imageView.setLayoutParams(
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
            parentView.addView(imageView);
        } catch (FileNotFoundException e) {
            Message message = Message.obtain(handler, 1, context);
            handler.sendMessage(message);
            // With the target of 18, a new chain of 18 starts once fewer than 9 views are idle and
            // no chain is running. With no view idle, the data just waits in pendingData.
            if (idleViews.size() > 0) {
                /**
                 * 缓存的 view 少于 preloadTarget 的一半时再预加载 preloadTarget 个 view
                 */
                if (idleViews.size() < preloadTarget / 2 && !preloading)
                    preload(context, preloadTarget);

                // Views enter at the front and leave from the back, so the oldest one is used
                // first.
                final WebView webView = idleViews.removeLast();
                // The page is still loading: the data waits for the chain's replay and the view
                // goes back to the pool.
                if (webView.getId() == 0) {
                    pendingData.addFirst(dataViewData);
                    idleViews.addFirst(webView);
                } else {
                    // A view can have only one parent, so it is taken from the screen where it
                    // last showed a formula.
                    if (webView.getParent() != null)
                        ((ViewGroup) webView.getParent()).removeView(webView);
                    parentView.addView(webView);

                    String str = escapeJs(dataViewData.getContent());
                    if (str.startsWith("<img"))
                        str = "&nbsp;" + str;
                    webView.loadUrl("javascript:document.getElementById('con').innerHTML='"
                            + str + "';");
                    webView.loadUrl("javascript:MathJax.Hub.Queue(['Typeset',MathJax.Hub]);");
                    // leng counts the images plus one for MathJax. Each image load and the queued
                    // typeset end decrement it, and only at 0 does complete() fire and the
                    // background turn transparent.
                    webView.loadUrl("javascript:var imgs=document.getElementsByTagName('img'),len=imgs.length,leng=len+1;" +
                            "for(var i=0;i<len;i++){imgs[i].addEventListener('load',function(){leng--;callback()},false)};" +
                            "function callback(){if(leng===0){try{window.HTMLOUT.complete();document.getElementById('con').style.backgroundColor='transparent'}catch(k){}}};" +
                            "MathJax.Hub.Queue(function(){leng--;callback()});");
                    // The tag carries finger, which renderToCache later uses as the cache file
                    // name.
                    webView.setTag(finger);
                }
            } else {
                pendingData.addFirst(dataViewData);
            }
        }
    }

}
