/*
 * Splits LaTeX content into text and image items and adds them to this vertical layout one at a
 * time. Segments are cut at the literal four-character text backslash-r-backslash-n and at
 * "$img{...}" tags. Items are numbered from 1 in the order they are found. renderItem loads text
 * through LatexRenderer when MyApplication.latexFastMode is set, and otherwise through
 * LaTeXViewPool, with this layout as the parent view. renderImage loads pictures with ImageLoader
 * and an ImageLoadListener that holds this layout. The constructor hands the content to a
 * global-layout listener.
 */
package com.alvavan.xueba.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alvavan.xueba.MyApplication;
import com.alvavan.xueba.bean.LaTeXViewData;
import com.alvavan.xueba.config.ServerConfig;
import com.alvavan.xueba.util.LaTeXViewPool;
import com.alvavan.xueba.util.LatexRenderer;
import com.alvavan.xueba.util.ViewUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class LatexLinearLayout extends LinearLayout {
    /**
     * Width budget in pixels; renderItem sets the last child row to this minus the width it is
     * given.
     */
    int maxWidth = 500;
    float scale = 1.0f;
    AtomicInteger idCounter = new AtomicInteger(0);

    int currentIndex = 0;
    public List<LatexItem> items = new ArrayList<>();
    Context context;
    int lastIndex = 0;

    public LatexLinearLayout(Context context, String content) {
        super(context);
        setOrientation(VERTICAL);
        this.context = context;
        // Ratio of the screen width to 1920, so a 1080 px wide screen gives 0.5625.
        scale = ViewUtils.getScreenWidth() / 1920.0f;

        setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this, content));
    }

    private void loadLatex(String content) {

        LaTeXViewData data = new LaTeXViewData();
        data.setContent(content);
        data.setContext(context);
        data.setParentView(this);
        if (MyApplication.latexFastMode) {
            // The fast path passes maxWidth to the renderer; the pool path takes only the data.
            LatexRenderer.getInstance().display(data, maxWidth);
        } else
            LaTeXViewPool.getInstance().display(data);
    }

    final void parseContent(String content) {
        content = content.trim();
        if (content.isEmpty())
            return;


        // This matches the literal backslash characters, not a real carriage return and newline.
        int i = content.indexOf("\\r\\n");

        if (i == -1) {
            parseSegment(content);
        } else {
            // A separator at position 0 yields no empty segment; the remainder is then trimmed
            // again on the recursive call.
            if (i != 0) {
                parseSegment(content.substring(0, i));
            }
            int newLineStringLength = "\\r\\n".length();
            parseContent(content.substring(i + newLineStringLength));

        }
    }

    private void parseSegment(String segment) {
        if (segment.isEmpty())
            return;

        int i = segment.indexOf("$img");
        if (i == -1) {
            LatexItem item = new LatexItem(this);
            // The counter is incremented before it is used, so indices start at 1 and keep rising
            // across calls. For example "ab$img{x}cd" gives text "ab" as 1, image "$img{x}" as 2
            // and text "cd" as 3.
            item.index = ++lastIndex;
            item.image = false;
            item.content = segment;
            items.add(item);
        } else {
            if (i != 0) {
                LatexItem item = new LatexItem(this);
                item.index = ++lastIndex;
                item.image = false;
                item.content = segment.substring(0, i);
                items.add(item);
            }

            LatexItem item = new LatexItem(this);
            item.index = ++lastIndex;
            item.image = true;
            // find the first closing brace after the $img tag
            int l = segment.indexOf("}");
            while (l < i) {
                l++;
                l = segment.indexOf("}", l);
            }
            // The image item keeps the whole tag, from "$img" through the closing brace.
            item.content = segment.substring(i, l + 1);
            items.add(item);
            i = l + 1;
            // Whatever follows the tag is parsed the same way, so several images in one segment
            // each become their own item.
            parseSegment(segment.substring(i));
        }
    }

    public View getLastChildView() {
        // Returns null when the layout has no children yet.
        int index = getChildCount();
        if (index == 0)
            return null;
        else
            return getChildAt(index - 1);
    }

    public void renderItem(int renderIndex, int lastChildWidth) {
        currentIndex = renderIndex;
        // Reaching the end of the list stops the chain.
        if (items.size() == currentIndex) {
            return;
        }

        LatexItem item = items.get(currentIndex);

        View lastView = getLastChildView();
        // If the last child is a row layout, its width is set to maxWidth minus lastChildWidth;
        // for example 500 - 120 = 380.
        if (lastView instanceof LinearLayout) {
            LinearLayout layout = (LinearLayout) lastView;
            ViewGroup.LayoutParams params = layout.getLayoutParams();
            params.width = maxWidth - lastChildWidth;
            layout.setLayoutParams(params);
        }

        loadLatex(item.content);

        // Moves to the next item. An image continues through renderImage, with maxWidth passed as
        // its delay; text recurses here directly.
        currentIndex++;

        if (currentIndex == items.size()) {
            return;
        }

        if (items.get(currentIndex).image) {
            renderImage(currentIndex, maxWidth);
        } else {
            renderItem(currentIndex, maxWidth);
        }
    }

    public void renderImage(int renderIndex, int delayTime) {
        currentIndex = renderIndex;
        if (items.size() == currentIndex) {
            return;
        }

        LatexItem item = items.get(currentIndex);

        if (item.image) {
            // Drops the five-character "$img{" prefix and the trailing brace, so "$img{pic/1.png}"
            // gives "pic/1.png".
            String url = item.content.substring(5, item.content.length() - 1);
            String complete;
            // Relative paths get ServerConfig.serverUrl prepended; anything starting with "http",
            // including https, is used as is.
            if (!url.startsWith("http")) {
                complete = ServerConfig.serverUrl + url;
            } else
                complete = url;

            ImageLoader.getInstance().loadImage(complete, MyApplication.imageOptions, new ImageLoadListener(this, delayTime));
        }
    }
}
