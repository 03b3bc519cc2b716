/*
 * Turns HTML with embedded TeX into a styled text view added to a given parent. display parses the
 * HTML into a SpannableStringBuilder, with images arriving later through HtmlImageGetter, then
 * scans that text for \( \) and \[ \] pairs, renders each formula to a bitmap and lays an image
 * span over its source. Formula text is first rewritten by translateHtmlToLatex, which undoes HTML
 * entities and maps older TeX commands to forms the renderer accepts. One shared instance holds
 * color, size and bitmap caps, and display is synchronized, so calls on it run one at a time.
 */
package com.alvavan.xueba.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvavan.jlatexmath.core.bg;
import com.alvavan.jlatexmath.core.ef;
import com.alvavan.jlatexmath.core.eh;
import com.alvavan.jlatexmath.core.ej;
import com.alvavan.xueba.R;
import com.alvavan.xueba.bean.LaTeXViewData;
import com.alvavan.xueba.view.LatexDrawable;
import com.alvavan.xueba.view.SpannableTextView;

import java.util.Objects;

public class LatexRenderer {

    private static LatexRenderer instance;

    private int textColor;
    /**
     * Serves both as the view's text size in sp and as the size handed to the formula renderer, so
     * the two change together.
     */
    private float textSize = 16;

    /**
     * Caps on the formula bitmap: full screen width and a quarter of screen height; a larger
     * formula is cut off, since the canvas is only that big.
     */
    private int maxWidth = ViewUtils.getScreenWidth();/*屏幕宽度*/
    private int maxHeight = ViewUtils.getScreenHeight() / 4;

    private LatexRenderer() {
    }

    public static LatexRenderer getInstance() {
        if (instance == null) {
            instance = new LatexRenderer();
        }
        return instance;
    }

    public synchronized void display(LaTeXViewData data, int width) {
        // Read on every call because renderFormulas draws formulas in this color.
        textColor = ViewUtils.getColor(R.color.text_black);
        Context context = data.getContext();
        ViewGroup parentView = data.getParentView();
        // A new view is added on each call; views from earlier calls stay in the parent.
        SpannableTextView textView = new SpannableTextView(context);
        Resources resources = context.getResources();
        ViewGroup.LayoutParams vlp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(vlp);
        parentView.addView(textView);

        // 加载图片
        SpannableStringBuilder builder = toSpannable(width, textView, resources, data.getContent());

        // 渲染公式
        renderFormulas(width, resources, builder);

        textView.setTextSize(textSize);
        textView.setTextColor(textColor);
        textView.setText(builder);
    }

    private SpannableStringBuilder toSpannable(
            int width,
            TextView textView,
            Resources resources,
            String content
    ) {
        // The getter keeps the view so finished image loads can redraw it, and the raw content for
        // failure logs.
        Html.ImageGetter imageGetter = new HtmlImageGetter(this, resources, width, content, textView);
        // The cast lets renderFormulas replace characters and add spans on the parsed text
        // directly.
        return (SpannableStringBuilder) Html.fromHtml(content, imageGetter, null);
    }

    private void renderFormulas(int width, Resources resources, SpannableStringBuilder builder) {

        // Stopping one short of the last index keeps charAt(i + 1) in range; every edit below
        // swaps text of equal length, so end and the saved offsets stay valid.
        int end = builder.length() - 1;
        int startOffset = -1;
        for (int i = 0; i < end; ++i) {
            char c = builder.charAt(i);
            /*
             * formula 公式
             */
            if (c == '\\') {
                int nextChar = builder.charAt(i + 1);
                // Remember where the delimiter starts and skip its bracket; a second opener before
                // any closer just moves the start.
                if (nextChar == '[' || nextChar == '(') {
                    startOffset = i;
                    i++;
                } else if (nextChar == ']' || nextChar == ')') {
                    // offset points at the closing bracket, so offset + 1 ends the formula text.
                    int offset = i + 1;
                    if (startOffset == -1) {/*没找到开始的标记*/
                        i = offset;
                        continue;
                    }
                    try {
                        // The TeX keeps its delimiters: in a \(x\) b the opener is at 2 and the
                        // closer's bracket at 6, so subSequence(2, 7) is \(x\).
                        String tex = builder.subSequence(startOffset, offset + 1).toString();
                        tex = normalizeAlign(tex);
                        ef parser = new ef(tex);
                        eh builder2 = new eh(Objects.requireNonNull(parser));
                        ej box = builder2.a(Integer.valueOf(textColor)).a(0).a(textSize)
                                .a(2, width * ViewUtils.getDisplayMetrics().scaledDensity, 0)
                                .a(true).a(2, com.alvavan.jlatexmath.core.b_2.a(textSize)).a();
                        box.a(new bg(5, 5, 5, 5));
                        // box.b() and box.a() size the bitmap, each clamped by the caps above.
                        int boxWidth = box.b();
                        int boxHeight = box.a();
                        if (boxWidth > maxWidth) boxWidth = maxWidth;
                        if (boxHeight > maxHeight) boxHeight = maxHeight;
                        Bitmap b = Bitmap.createBitmap(boxWidth, boxHeight, Bitmap.Config.ARGB_4444);
                        Canvas canvas = new Canvas(b);
                        box.a(canvas, 0, 0);
                        BitmapDrawable bd = new BitmapDrawable(resources, b);

                        // 公式宽度超过可用宽度时按比例缩小
                        int boxWidthBitmap = b.getWidth();
                        int boxHeightBitmap = b.getHeight();
                        // Too wide formulas keep their aspect ratio: width 300 with a 600 by 100
                        // bitmap gives bounds of 300 by 50.
                        if (width < boxWidthBitmap) {
                            bd.setBounds(0, 0, width, boxHeightBitmap * width / boxWidthBitmap);
                        } else {
                            bd.setBounds(0, 0, boxWidthBitmap, boxHeightBitmap);
                        }
                        LatexDrawable drawable = new LatexDrawable(bd);
                        // 增加前导空格
                        if (startOffset > 0 && builder.charAt(startOffset - 1) != ' ') {
                            builder.replace(startOffset, ++startOffset, " ");
                        }
                        // The span covers the delimiters too, so the drawable shows in place of
                        // the whole source formula.
                        builder.setSpan(drawable, startOffset, (offset + 1), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    // Resume after the closing bracket and clear the opener for the next formula.
                    i = offset;
                    startOffset = -1;
                    /*
                     * new line 转换为换行
                     */
                } else if (builder.charAt(i + 1) == '\\' && startOffset == -1) {
                    builder.replace(i, i + 2, " \n");
                }
            } else if (c == '$') {
            }
        }
    }

    /**
     * Maps align environments to flalign before the general translation.
     */
    private String normalizeAlign(String latex) {
        return translateHtmlToLatex(latex.replace("{align}", "{flalign}"));
    }

    /**
     * 将 HTML 实体和部分 TeX 命令转换为渲染器支持的形式
     */
    private String translateHtmlToLatex(String content) {

        // &amp; becomes &, &lt; becomes " < " with spaces, and &gt; becomes >; any other & is
        // kept. Each matched command consumes its chars by moving i to its last one.
        StringBuffer sb = new StringBuffer();
        int len = content.length();
        char c;
        for (int i = 0; i < len; ++i) {
            c = content.charAt(i);
            switch (c) {
                case '&':
                    String subWholeHtml = content.substring(i);
                    if (subWholeHtml.startsWith("&amp;")) {
                        sb.append(c);
                        i += "&amp;".length() - 1;
                    } else if (subWholeHtml.startsWith("&lt;")) {
                        sb.append(" < ");
                        i += "&lt;".length() - 1;
                    } else if (subWholeHtml.startsWith("&gt;")) {
                        sb.append('>');
                        i += "&gt;".length() - 1;
                    } else {
                        sb.append(c);
                        continue;
                    }
                    break;
                // Checks run in order and the first matching prefix wins, so \eqalign{ is tested
                // before \eq, and \tau, \tiny and \times before the shorter \t cases.
                case '\\':
                    subWholeHtml = content.substring(i);
                    if (subWholeHtml.startsWith("\\eqalign{")) {
                        sb.append("\\begin{flalign}");
                        // appendBraced writes the translated body and returns the index of its
                        // closing brace.
                        i = appendBraced(sb, i, "\\eqalign".length(), subWholeHtml, "\\end{flalign}");
                    } else if (subWholeHtml.startsWith("\\'")) {
                        sb.append('\'');
                        i += "\\'".length() - 1;
                    } else if (subWholeHtml.startsWith("\\r\\n") || subWholeHtml.startsWith("\\n\\r")) {
                        sb.append("\\\\");
                        i += "\\r\\n".length() - 1;
                    } else if (subWholeHtml.startsWith("\\cr")) {
                        sb.append("\\\\");
                        i += "\\cr".length() - 1;
                    } else if (subWholeHtml.startsWith("\\t")) {
                        if (subWholeHtml.startsWith("\\tau")) {
                            sb.append("\\tau ");
                            i += "\\tau".length() - 1;
                        } else if (subWholeHtml.startsWith("\\tiny")) {
                            sb.append("\\tiny ");
                            i += "\\tiny".length() - 1;
                        } else if (subWholeHtml.startsWith("\\times")) {
                            sb.append("\\times ");
                            i += "\\times".length() - 1;
                        } else if (subWholeHtml.startsWith("\\t{")) {
                            sb.append("\\t{");
                            i += 2;
                        } else if (subWholeHtml.startsWith("\\th")) {
                            if (i + "\\th".length() < len) {
                                char subStart = content.charAt(i + "\\th".length());
                                if (subStart >= 'a' && subStart <= 'z') {
                                    int concat = "\\th".length() - 1;
                                    sb.append("\\th");
                                    i += concat;
                                    break;
                                }
                            }
                            sb.append(" ");
                            i += 1;
                        } else if (subWholeHtml.startsWith("\\to")) {
                            sb.append("\\to");
                            i += "\\to".length() - 1;
                        } else if (subWholeHtml.startsWith("\\text")) {
                            sb.append("\\text");
                            i += "\\text".length() - 1;
                        } else if (subWholeHtml.startsWith("\\tri")) {
                            sb.append("\\tri");
                            i += "\\tri".length() - 1;
                        } else if (subWholeHtml.startsWith("\\tan")) {
                            sb.append("\\tan");
                            i += "\\tan".length() - 1;
                        } else if (content.substring(i).startsWith("\\tilde")) {
                            sb.append("\\~");
                            i += "\\tilde".length() - 1;
                        } else {
                            sb.append(" ");
                            i += 1;
                        }
                    } else if (subWholeHtml.startsWith("\\Bigm")) {
                        sb.append("\\Big");
                        i += "\\Bigm".length() - 1;
                    } else if (subWholeHtml.startsWith("\\eq")
                            && (subWholeHtml.length() == "\\eq".length()
                            || !Character.isLetter(subWholeHtml.charAt("\\eq".length())))) {
                        sb.append('=');
                        i += "\\eq".length() - 1;
                    } else if (subWholeHtml.startsWith("\\cases{")) {
                        sb.append("\\begin{cases}");
                        i = appendBraced(sb, i, "\\cases".length(), subWholeHtml, "\\end{cases}");
                    } else if (subWholeHtml.startsWith("\\hbox{")) {
                        sb.append(" ");
                        i = appendBraced(sb, i, "\\hbox".length(), subWholeHtml, " ");
                    } else if (subWholeHtml.startsWith("\\matrix{")) {
                        sb.append("\\begin{matrix}");
                        i = appendBraced(sb, i, "\\matrix".length(), subWholeHtml, "\\end{matrix}");
                    } else if (subWholeHtml.startsWith("\\root")) {
                        // With no \of later in the text, \root becomes a plain \sqrt; otherwise it
                        // opens \sqrt[ and the next \of closes the bracket, turning \root 3 \of x
                        // into \sqrt[ 3 ] x.
                        int rootFirst = subWholeHtml.indexOf("\\root", "\\root".length());
                        int ofIndex = subWholeHtml.indexOf("\\of", "\\root".length());
                        if (ofIndex < 0 && rootFirst >= ofIndex) {
                            sb.append("\\sqrt ");
                        } else {
                            sb.append("\\sqrt[");
                        }
                        i += "\\root".length() - 1;
                    } else if (subWholeHtml.startsWith("\\of")) {
                        sb.append(']');
                        i += "\\of".length() - 1;
                    } else {
                        // An unmatched backslash is copied alone; the command name after it is
                        // copied letter by letter in later steps.
                        sb.append(c);
                    }
                    break;
                case '~':
                    // A tilde survives only as part of \~; elsewhere it is dropped.
                    if (i > 0 && content.charAt(i - 1) == '\\') {
                        sb.append(c);
                    }
                    break;
                case '\t':
                    sb.append(" ");
                    break;
                case '%':
                    // A bare percent would start a TeX comment, so it is escaped unless a
                    // backslash already precedes it.
                    if (i > 0 && content.charAt(i - 1) == '\\') {
                        sb.append(c);
                    } else {
                        sb.append("\\%");
                    }
                    break;
                case '\n':
                    // A real newline becomes a TeX line break of two backslashes.
                    sb.append("\\\\");
                    break;
                default:
                    sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Copies the brace group that opens at off in subWholeHtml, translated recursively and
     * followed by texSnip, and returns i moved to its closing brace so the caller's loop continues
     * after it. For \matrix{a} at index 0, off is 7, the body ends at j = 1 and the result 9 is
     * the closing brace. Without a matching brace nothing is appended and the result points at the
     * opening brace, so scanning resumes inside the body.
     */
    private int appendBraced(StringBuffer sb, int i, int off, String subWholeHtml, String texSnip) {
        int braceCounter = 0;
        i += off;
        StringBuffer sb2 = new StringBuffer();
        String braceContent = subWholeHtml.substring(off + 1);
        int braceLen = braceContent.length();
        for (int j = 0; j < braceLen; j++) {
            char k = braceContent.charAt(j);
            // Only a close brace at nesting depth zero ends the group; nested ones stay part of
            // the body.
            if (k == '}') {
                if (braceCounter == 0) {
                    sb.append(translateHtmlToLatex(sb2.toString())).append(texSnip);
                    i += j + 1;
                    break;
                }
                braceCounter--;
                sb2.append(k);
            } else {
                sb2.append(k);
                if (k == '{') {
                    braceCounter++;
                }
            }
        }
        return i;
    }
}
