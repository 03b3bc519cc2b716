/*
 * A SurfaceView whiteboard that shows a scrollable page image under two stroke layers. paintState
 * holds strokes drawn here by touch, and playState holds strokes replayed from a DoodleUploader
 * through onStrokes. Local points go to the uploader divided by scale, and incoming points are
 * multiplied by scale, so scale links both sides. Most changes call requestRedraw, which posts a
 * RedrawTask that locks the surface and runs drawContent. Pages are kept in two SparseArrays keyed
 * by page number and are saved and restored by goToPage and nextPage. setup must run before any
 * page, colour or stroke call, since it creates the uploader and the layer states.
 */
package com.alvavan.xueba.rts.doodle;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alvavan.xueba.rts.RtsGoldManager;
import com.alvavan.xueba.rts.doodle.shape.SmoothStroke;
import com.alvavan.xueba.rts.doodle.shape.Stroke;
import com.alvavan.xueba.util.CommonUtils;
import com.alvavan.xueba.util.LogUtil;
import com.alvavan.xueba.util.ViewUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class DoodleView extends SurfaceView implements SurfaceHolder.Callback, HandwritingListener {

    /**
     * Obtained in initPaint; RedrawTask locks and posts its canvas.
     */
    SurfaceHolder holder;

    private int backgroundColor;
    /**
     * Layer for strokes drawn by touch on this device; null unless setup was given PAINT or BOTH.
     */
    private PageState paintState;
    /**
     * Layer for strokes replayed from the uploader; null unless setup was given PLAYBACK or BOTH.
     */
    private PageState playState;
    /**
     * Image region decoded by setScrollY for the current scrollOffset; null when there is no image
     * path.
     */
    private Bitmap bitmap = null;
    private String imagePath;

    //当前涂鸦页面
    private int currentPage = 0;

    /**
     * Saved paint-layer strokes per page number: goToPage and nextPage store paintState.strokes
     * here, and loadStrokes with student true fills it.
     */
    private SparseArray<ArrayList<Stroke>> teacherStrokes = new SparseArray<ArrayList<Stroke>>();
    /**
     * Saved playback-layer strokes per page number, filled from playState.strokes and by
     * loadStrokes with student false.
     */
    private SparseArray<ArrayList<Stroke>> studentStrokes = new SparseArray<ArrayList<Stroke>>();

    //缩放
    private float scale = 1.0f;
    /**
     * originY and originX are subtracted from touch coordinates in handleDrawTouch before they
     * reach a stroke.
     */
    private float originY = 0;
    private float originX = 0;
    /**
     * Last accepted touch point, shared by the stroke threshold check, endStroke's closing point
     * and the scroll gesture's delta.
     */
    private float lastX = 0;
    private float lastY = 0;

    //相对于 0 偏移
    private int scrollOffset = 0;
    /**
     * Set by setScrollY and cleared by ScrollFadeTask; drawScrollbar draws the bar only while it
     * is true.
     */
    boolean redrawPending = false;

    private String watermark;
    private String titleText;
    /**
     * Watermark text size and margin in pixels; initPaint replaces the 24 with 12dp.
     */
    private int labelSize = 24;

    //handler
    private Runnable redrawTask = new RedrawTask(this);
    /**
     * setScrollY reposts this on every scroll, so the scrollbar hides 3 seconds after the latest
     * one.
     */
    private Runnable fadeTask = new ScrollFadeTask(this);

    //交互
    private boolean paintEnabled;
    /**
     * When true, touches scroll the page instead of drawing.
     */
    private boolean drawLive;
    /**
     * RedrawTask does nothing until surfaceCreated sets this.
     */
    boolean surfaceReady = false;
    /**
     * Created by setup. It receives local strokes and scroll positions, and for PLAYBACK or BOTH
     * it delivers remote points back through onStrokes.
     */
    private DoodleUploader playback;

    /**
     * Cached image file, kept only for files under 300000 bytes; when null, setScrollY decodes
     * from imagePath instead.
     */
    private byte[] imageBytes;

    /**
     * Set by resetForSeek so the next goToPage does not write the displayed layers back into the
     * just-cleared page maps.
     */
    private boolean skipNextSave;
    private Paint textPaint;

    public DoodleView(Context context) {
        super(context);
        initPaint();
    }

    public DoodleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public DoodleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    /**
     * Begins a local stroke at page coordinates and sends the point to the uploader divided by
     * scale, which receivers multiply back as appendStrokes does. Does nothing without a paint
     * layer.
     */
    private void startStroke(float x, float y) {
        if (paintState != null) {
            lastX = x;
            lastY = y;
            paintState.currentStroke = new SmoothStroke(x, y, paintState.color, paintState.strokeWidth);
            playback.addMove(x / scale, y / scale);
        }
    }

    /**
     * Draws one full frame. Translating by scrollOffset, which is zero or negative, lets
     * everything be laid out in page coordinates, and each later item is painted over the earlier
     * ones.
     */
    void drawContent(Canvas canvas) {
        if (canvas != null) {
            canvas.translate(0, scrollOffset);
            drawBackground(canvas);
            drawLabel(canvas);
            //老师笔迹
            drawStrokes(canvas, playState);
            //学生笔迹
            drawStrokes(canvas, paintState);
            //进度条（根据需要）
            drawScrollbar(canvas);
        }
    }

    /**
     * Paints a layer's finished strokes first and its in-progress stroke on top.
     */
    private void drawStrokes(Canvas canvas, PageState state) {
        if (state != null) {
            if (state.strokes != null) {
                try {
                    for (Stroke s : state.strokes) {
                        s.draw(canvas);
                    }
                } catch (ConcurrentModificationException e) {
                    e.printStackTrace();
                }
            }
            if (state.currentStroke != null) {
                state.currentStroke.draw(canvas);
            }
        }
    }

    /**
     * Rebuilds saved strokes from a JSONArray of page/points objects into the page maps, scaling
     * stored coordinates by scale. With student true it takes the paintState style and fills
     * teacherStrokes; with false it takes the playState style and fills studentStrokes, so the
     * matching state must exist. Strokes are appended to any list already stored for that page,
     * and input that is not a JSONArray is ignored.
     */
    private void loadStrokes(Object stroke, boolean student) {
        int color;
        int strokeWidth;
        SparseArray<ArrayList<Stroke>> strokes;
        if (student) {
            color = paintState.color;
            strokeWidth = paintState.strokeWidth;
            strokes = teacherStrokes;
        } else {
            color = playState.color;
            strokeWidth = playState.strokeWidth;
            strokes = studentStrokes;
        }
        if (stroke instanceof JSONArray) {
            JSONArray pages = ((JSONArray) stroke);
            JSONObject page;

            DoodleStroke doodleStroke;
            List<DoodleStroke> points;
            SmoothStroke currentStroke;
            ArrayList<Stroke> pageStrokes;
            for (int i = 0; i < pages.size(); i++) {
                page = pages.getJSONObject(i);
                int pageNo = page.getIntValue("page");
                // points is an encoded string; pages whose points decode to null are skipped.
                points = HandwritingManager.decodeStrokes(page.getString("points"));
                if (points != null) {
                    pageStrokes = strokes.get(pageNo);
                    if (pageStrokes == null) {
                        pageStrokes = new ArrayList<Stroke>();
                    }
                    currentStroke = null;
                    Iterator<DoodleStroke> iterator = points.iterator();
                    while (iterator.hasNext()) {
                        doodleStroke = iterator.next();
                        // Action 1 starts a stroke, 2 adds a point and 3 ends it. Example:
                        // 1,2,2,3,2,3 yields two strokes, the second one started by the orphan 2.
                        switch (doodleStroke.getAction()) {
                            case 2:
                                if (currentStroke == null) {
                                    //没有开始就来了一个点,开启一个新的笔画
                                    currentStroke = new SmoothStroke(doodleStroke.getX() * scale, doodleStroke.getY() * scale, color, strokeWidth);
                                }
                                currentStroke.addPoint(doodleStroke.getX() * scale, doodleStroke.getY() * scale);
                                break;
                            case 1:
                                if (currentStroke != null) {
                                    //之前的笔画完成了
                                    pageStrokes.add(currentStroke);
                                }
                                currentStroke = new SmoothStroke(doodleStroke.getX() * scale, doodleStroke.getY() * scale, color, strokeWidth);
                                break;
                            case 3:
                                if (currentStroke != null) {
                                    //完成一笔
                                    pageStrokes.add(currentStroke);
                                    currentStroke = null;
                                }
                                break;
                        }
                    }
                    // A stroke still open when the page's points run out is not stored.
                    strokes.put(pageNo, pageStrokes);
                }
            }
        } else {
            return;
        }
    }

    /**
     * Scroll gesture used while drawLive is true: each move or lift shifts the page by the
     * finger's vertical travel. Example: lastY 300, finger at 250 and offset 0 give
     * setScrollY(-50), which moves the content up 50 pixels.
     */
    private boolean handleScrollTouch(MotionEvent event) {
        float y;
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_MOVE:
                y = event.getY();
                // Moves of 0.1 px or less leave lastY unchanged, so small steps accumulate.
                if (Math.abs(lastY - y) > 0.1F) {
                    setScrollY((int) (y - lastY + scrollOffset));
                    // Sends the offset setScrollY actually kept, as a fraction of scale; if the
                    // value was rejected, the old position is sent again.
                    playback.setScrollPosition(DoodleView.this.scrollOffset * -1 / scale);
                    lastY = y;
                }
                break;
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_CANCEL:
                // Cancel returns false so the gesture is not claimed.
                return false;
        }
        return true;
    }

    /**
     * Extends the open stroke once the touch moves more than 0.1 px, starting a stroke if
     * ACTION_DOWN did not. Each added point is reported with scrollOffset to RtsGoldManager and
     * sent to the uploader as a normalised line point.
     */
    private void continueStroke(float x, float y) {
        if (paintState == null) return;
        if (hasMovedBeyondThreshold(x, y)) {
            if (paintState.currentStroke == null) {
                startStroke(x, y);
            }
            Stroke currentStroke = paintState.currentStroke;
            if (currentStroke != null) {
                currentStroke.addPoint(x, y);
                if (currentStroke instanceof SmoothStroke) {
                    RtsGoldManager.onDoodleChanged((SmoothStroke) currentStroke, scrollOffset);
                }
            }
            requestRedraw();
            playback.addLine(x / scale, y / scale);
        }
    }

    /**
     * Fills the background colour, then scales the decoded region to the view width with its top
     * at the screen top, because the canvas is already translated by scrollOffset. Example: a
     * 1080x600 region on a 540-wide view covers 0 to 300 pixels from the screen top.
     */
    private void drawBackground(Canvas canvas) {
        if (canvas != null) {
            canvas.drawColor(backgroundColor);
            if (bitmap != null) {
                int screenWidth = getWidth();
                int bmpWidth = bitmap.getWidth();
                int bmpHeight = bitmap.getHeight();
                int bottom = screenWidth * bmpHeight / bmpWidth - scrollOffset;
                canvas.drawBitmap(bitmap, new Rect(0, 0, bmpWidth, bmpHeight), new Rect(0, -1 * scrollOffset, screenWidth, bottom), null);
            }
        }
    }

    /**
     * Replays a batch of uploader points onto the playback layer, multiplying them by scale.
     * Unlike loadStrokes, an action-2 point with no open stroke is dropped, and strokes get
     * start() on action 1 and finish() on action 3. One redraw is requested per non-empty batch.
     */
    private void appendStrokes(List<DoodleStroke> points) {
        if (points != null && points.size() != 0) {
            for (DoodleStroke point : points) {
                switch (point.getAction()) {
                    case 2:
                        if (playState.currentStroke != null) {
                            playState.currentStroke.addPoint(point.getX() * scale, point.getY() * scale);
                        }
                        break;
                    case 1:
                        if (playState.currentStroke != null) {
                            //之前的笔画完成了
                            playState.strokes.add(playState.currentStroke);
                        }
                        playState.currentStroke = new SmoothStroke(point.getX() * scale, point.getY() * scale, playState.color, playState.strokeWidth);
                        playState.currentStroke.start();
                        break;
                    case 3:
                        if (playState.currentStroke != null) {
                            //完成一笔
                            playState.currentStroke.finish();
                            playState.strokes.add(playState.currentStroke);
                            playState.currentStroke = null;
                        }
                        break;
                }
            }
            requestRedraw();
        }
    }

    /**
     * Turns view coordinates into page coordinates before the stroke calls. Subtracting a
     * zero-or-negative scrollOffset adds the scrolled distance, so a touch at y 100 with offset
     * -400 lands at page y 500.
     */
    private boolean handleDrawTouch(MotionEvent evt) {
        int act = evt.getAction();
        boolean processed = true;
        switch (act) {
            case MotionEvent.ACTION_DOWN:
                startStroke(evt.getX() - originX, evt.getY() - scrollOffset - originY);
                break;
            case MotionEvent.ACTION_MOVE:
                continueStroke(evt.getX() - originX, evt.getY() - scrollOffset - originY);
                break;
            case MotionEvent.ACTION_UP:
                endStroke();
                break;
            case MotionEvent.ACTION_CANCEL:
                processed = false;
                break;
        }
        return processed;
    }

    /**
     * Places the watermark labelSize pixels above the bottom edge; subtracting scrollOffset
     * cancels the canvas translation, so it stays fixed on screen while the page scrolls.
     */
    private void drawLabel(Canvas canvas) {
        if (canvas != null) {
            int bottom = getHeight() - labelSize;
            //绘制底部
            canvas.drawText(watermark, labelSize * 2, bottom - scrollOffset, textPaint);
        }
    }

    /**
     * When either axis moved more than 0.1 px, records the point as the new last point and returns
     * true; otherwise the old point stays, so small steps add up.
     */
    private boolean hasMovedBeyondThreshold(float x, float y) {
        if (Math.abs(x - lastX) > 0.1F || Math.abs(y - lastY) > 0.1F) {
            lastX = x;
            lastY = y;
            return true;
        }
        return false;
    }

    /**
     * Removes the last finished stroke of the chosen layer and leaves any in-progress stroke
     * alone. Returns false when the layer is missing or empty.
     */
    private boolean undoStroke(boolean paint) {
        boolean res = false;
        PageState state;
        if (paint) {
            state = paintState;
        } else {
            state = playState;
        }
        if (state != null && state.strokes != null && state.strokes.size() > 0) {
            state.strokes.remove(state.strokes.size() - 1);
            requestRedraw();
            res = true;
        }
        return res;
    }

    /**
     * While redrawPending is set, draws an 8 px bar at the right edge. Its height is the visible
     * share of the page, screenHeight squared over scale. Its top is the scrolled fraction mapped
     * onto the screen, shifted by -scrollOffset to undo the translation. Example: height 800,
     * scale 1620 and offset -410 give a bar about 395 px tall, starting about 202 px from the
     * screen top.
     */
    private void drawScrollbar(Canvas canvas) {
        if (redrawPending) {
            int screenHeight = getHeight();
            // A page exactly one screen tall has nothing to scroll.
            if (screenHeight == scale) {
                return;
            }
            RectF rect = new RectF();
            rect.right = getWidth() - 2;
            rect.left = rect.right - 8;
            rect.top = -1 * scrollOffset * screenHeight / (float) scale - scrollOffset;
            rect.bottom = rect.top + screenHeight * screenHeight / (float) scale;
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xFFB4B4B4);
            paint.setStrokeWidth(1);
            canvas.drawRoundRect(rect, 3, 3, paint);
        }
    }

    /**
     * Empties a layer, including any stroke in progress, and redraws; the saved page maps are not
     * touched.
     */
    private void clearStrokes(boolean paint) {
        PageState state;
        if (paint) {
            state = paintState;
        } else {
            state = playState;
        }
        if (state != null) {
            if (state.strokes != null) {
                state.strokes.clear();
            }
            state.currentStroke = null;
            requestRedraw();
        }
    }

    /**
     * Shared by all constructors: registers this view for surface callbacks and prepares the
     * watermark paint at 12dp.
     */
    private void initPaint() {
        holder = getHolder();
        holder.addCallback(this);
        setFocusable(true);
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(0xFFAAA9B1);
        labelSize = ViewUtils.dp2px(12.0F);
        textPaint.setTextSize(labelSize);
    }

    /**
     * The posted RedrawTask throttles how often a frame is actually drawn.
     */
    final void requestRedraw() {
        ViewUtils.post(redrawTask);
    }

    /**
     * Finishes and stores the open local stroke, passes null to RtsGoldManager.onDoodleChanged,
     * and sends lastX/lastY (the last point that passed the threshold) to addCurve.
     */
    private void endStroke() {
        if (paintState != null && paintState.currentStroke != null) {
            paintState.currentStroke.finish();
            paintState.strokes.add(paintState.currentStroke);
            paintState.currentStroke = null;
            RtsGoldManager.onDoodleChanged((SmoothStroke) null, scrollOffset);
            playback.addCurve(lastX / scale, lastY / scale);
        }
    }

    /**
     * Clears the playback layer and then the paint layer, redrawing after each.
     */
    private void clearAllStrokes() {
        clearStrokes(false);
        clearStrokes(true);
    }

    public void refresh() {
        requestRedraw();
    }

    /**
     * Scrolls to a fraction of scale. Example: ratio 0.5 with scale 1620 asks for offset -810,
     * which setScrollY keeps only if it is within range.
     */
    public void scrollByRatio(float ratio) {
        setScrollY((int) (scale * ratio * -1));
    }

    /**
     * Writes to both layers, so it expects a view set up with BOTH; zero or negative widths are
     * ignored.
     */
    public void setStrokeWidth(int width) {
        if (width > 0) {
            this.paintState.strokeWidth = width;
            this.playState.strokeWidth = width;
        }
    }

    /**
     * Parses a colour string such as #FF0000 into the paint layer; PageState ignores it while the
     * default tool is selected.
     */
    public void setPaintColor(String color) {
        this.paintState.setColorHex(color);
    }

    public void setLabels(String title, String watermark) {
        this.titleText = title;
        this.watermark = watermark;
    }

    /**
     * Creates the uploader for id, creates the layers the mode asks for, sets the background and
     * clears all saved pages. Only PLAYBACK or BOTH register this view to receive remote points.
     */
    public void setup(String id, DoodleMode mode, int background, Context context) {
        playback = new DoodleUploader(id, context);
        // 手写模式
        if (mode == DoodleMode.PAINT || mode == DoodleMode.BOTH) {
            this.paintState = new PageState();
            this.paintEnabled = true;
            // Paint mode starts with touches drawing rather than scrolling.
            this.drawLive = false;
        }

        // 老师手写模式
        if (mode == DoodleMode.PLAYBACK || mode == DoodleMode.BOTH) {
            this.playState = new PageState();
            //回放监听
            playback.setListener(this);
        }

        this.backgroundColor = background;

        this.teacherStrokes.clear();
        this.studentStrokes.clear();
        this.skipNextSave = false;
    }

    /**
     * Handles remote points and commands in order. Runs of drawing points are batched for
     * appendStrokes, and each command flushes the batch first, so undo or clear acts on exactly
     * the strokes that came before it. Null entries are skipped, and nothing happens without a
     * playback layer.
     */
    @Override
    public void onStrokes(List<DoodleStroke> points) {
        if (playState != null) {
            DoodleStroke point;
            List<DoodleStroke> list = new ArrayList<DoodleStroke>(points.size());
            Iterator<DoodleStroke> iterator = points.iterator();

            while (iterator.hasNext()) {
                point = iterator.next();
                if (point != null) {
                    if (point.isPoint()) {
                        list.add(point);
                    } else {
                        appendStrokes(list);
                        list.clear();

                        if (point.isUndo()) {
                            undoStroke(false);
                        } else if (point.isClearAll()) {
                            clearAllStrokes();
                        } else if (point.isClearPaint()) {
                            // This command clears the local paint layer, not the playback layer.
                            clearStrokes(true);
                        }
                    }
                }
            }
            // Flushes the points that follow the last command.
            if (list.size() > 0) {
                appendStrokes(list);
                list.clear();
            }
        }
    }

    public void setPaintEnabled(boolean b) {
        paintEnabled = b;
    }

    /**
     * Loads saved strokes from the map key teacherPoints into the playback pages and from
     * studentPoints into the paint pages, without redrawing. With neither key it only reloads the
     * current page through goToPage and returns false. goToPage's save would overwrite data loaded
     * for the displayed page unless resetForSeek ran first.
     */
    public boolean loadPages(HashMap<String, Object> map) {
        Object teacherPoints = map.get("teacherPoints");
        Object studentPoints = map.get("studentPoints");
        if (teacherPoints == null && studentPoints == null) {
            goToPage(currentPage);
            return false;
        }
        if (teacherPoints != null) {
            loadStrokes(teacherPoints, false);
        }
        if (studentPoints != null) {
            loadStrokes(studentPoints, true);
        }
        return true;
    }

    /**
     * Does nothing before setup has created the uploader.
     */
    public void pausePlayback() {
        if (this.playback != null) {
            this.playback.stop();
        }
    }

    /**
     * Sets the tool on both layers; PageState restores the saved colour and width when leaving the
     * default tool.
     */
    public void setToolId(int id) {
        this.paintState.setToolId(id);
        this.playState.setToolId(id);
    }

    public void setPlaybackColor(String color) {
        this.playState.setColorHex(color);
    }

    public void setLiveDrawing(boolean b) {
        this.drawLive = b;
    }

    /**
     * Saves shallow copies of both layers under currentPage, unless a seek asked to skip that,
     * then shows the target page's stored strokes or empty layers. The stroke objects are shared
     * between map and layer. Needs both layers, as set up by BOTH.
     */
    public void goToPage(int page) {
        if (skipNextSave) {
            skipNextSave = false;
        } else {
            teacherStrokes.put(currentPage, (ArrayList<Stroke>) paintState.strokes.clone());
            studentStrokes.put(currentPage, (ArrayList<Stroke>) playState.strokes.clone());
        }
        ArrayList<Stroke> teacherStrokesPage = teacherStrokes.get(page);
        ArrayList<Stroke> studentStrokesPage = studentStrokes.get(page);
        currentPage = page;
        paintState.strokes.clear();
        playState.strokes.clear();

        paintState.currentStroke = null;
        playState.currentStroke = null;

        if (teacherStrokesPage != null) {
            paintState.strokes.addAll(teacherStrokesPage);
        }

        if (studentStrokesPage != null) {
            playState.strokes.addAll(studentStrokesPage);
        }
        requestRedraw();
    }

    /**
     * Sets the page image and decodes its top region. Files under 300000 bytes are read once into
     * imageBytes. Larger, missing or unreadable files leave it null, so setScrollY decodes from
     * the path on each scroll. An empty path removes the image.
     */
    public void setImage(final String path) {
        imagePath = path;
        if (TextUtils.isEmpty(imagePath)) {
            imageBytes = null;
        } else {
            File file = new File(imagePath);
            if (file.exists() && file.length() < 300000) {
                try {
                    imageBytes = CommonUtils.INSTANCE.readStream(new FileInputStream(file));
                } catch (IOException e) {
                    imageBytes = null;
                    LogUtil.writeLog(path + " 图片文件异常：" + e.getMessage());
                }
            } else {
                imageBytes = null;
                LogUtil.writeLog(path + " 图片文件过大");
            }
        }
        // Makes setScrollY(0) pass its unchanged-value check, so the top region is decoded even
        // when the view already sits at offset 0.
        scrollOffset = -1;
        setScrollY(0);
        // Logs the outcome of the decode attempted by setScrollY.
        if (bitmap == null) {
            if (!TextUtils.isEmpty(imagePath)) {
                LogUtil.writeLog("图片为空 path=" + path);
            }
        } else {
            LogUtil.writeLog("图片：W=" + bitmap.getWidth() + " H=" + bitmap.getHeight());
        }
    }

    /**
     * Undoes the last local stroke, then calls the uploader's sendEnd whether or not a stroke was
     * removed. Returns false without a paint layer.
     */
    public boolean undo() {
        if (paintState == null) {
            return false;
        }
        boolean undo = undoStroke(true);
        playback.sendEnd();
        return undo;
    }

    /**
     * Clears the local layer, then calls the uploader's sendBegin.
     */
    public void clearPage() {
        clearStrokes(true);
        playback.sendBegin();
    }

    /**
     * Drops all saved pages before strokes are reloaded; the displayed layers stay but are not
     * saved by the next goToPage.
     */
    public void resetForSeek() {
        skipNextSave = true;
        studentStrokes.clear();
        teacherStrokes.clear();
    }

    /**
     * Inserts an empty page after the current one and moves to it, shifting stored pages after the
     * current one up by one.
     */
    public void nextPage() {
        //先记下来
        teacherStrokes.put(currentPage, (ArrayList<Stroke>) paintState.strokes.clone());
        studentStrokes.put(currentPage, (ArrayList<Stroke>) playState.strokes.clone());
        int length = teacherStrokes.size() - 1;
        // Walking from the highest key down means each moved page lands in a slot already vacated,
        // and indices below i stay valid. Example: pages {0,1,2} with current 1 become {0,1,2,3}.
        // Old page 2 is now 3, and key 2 holds page 1's list until the next goToPage saves the new
        // page.
        for (int i = length; i > -1; i--) {
            int key = teacherStrokes.keyAt(i);
            // The current page is copied forward but kept, since only keys above it are deleted.
            if (key >= currentPage) {
                teacherStrokes.put(key + 1, teacherStrokes.get(key));
                if (key > currentPage) {
                    teacherStrokes.delete(key);
                }
            }
        }
        // Same shift for the playback layer's pages.
        for (int i = studentStrokes.size() - 1; i > -1; i--) {
            int key = studentStrokes.keyAt(i);
            if (key >= currentPage) {
                studentStrokes.put(key + 1, studentStrokes.get(key));
                if (key > currentPage) {
                    studentStrokes.delete(key);
                }
            }
        }
        paintState.strokes.clear();
        playState.strokes.clear();
        currentPage = currentPage + 1;
        this.requestRedraw();
    }

    public int getCurrentPage() {
        return currentPage;
    }

    /**
     * With painting disabled, every touch is consumed and ignored. Otherwise touches scroll when
     * drawLive is set and draw when it is not.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!paintEnabled) {
            return true;
        }
        if (drawLive) {
            return handleScrollTouch(event);
        } else {
            return handleDrawTouch(event);
        }
    }

    /**
     * Accepts a new offset only if it differs from the current one and lies between -(scale -
     * height) and 0; it then decodes the image region, shows the scrollbar and restarts the
     * 3-second fade. The framework scroll is not changed, because the offset is applied by
     * translating the canvas. Example: scale 1620 and height 800 allow -820 to 0.
     */
    @Override
    public void setScrollY(int value) {
        if (scrollOffset != value && value <= 0 && value >= -1 * (scale - getHeight())) {
            scrollOffset = value;
            if (!TextUtils.isEmpty(imagePath)) {
                int screenWidth = getWidth();
                if (screenWidth <= 0) {
                    // Before layout the width is 0, so the screen width is used for decoding.
                    screenWidth = ViewUtils.getScreenWidth();
                }
                if(imageBytes == null || imageBytes.length == 0){
                    bitmap = CommonUtils.INSTANCE.decodeFileRegion(imagePath, screenWidth, value);
                }else {
                    bitmap = CommonUtils.INSTANCE.decodeByteRegion(imageBytes, screenWidth, value);
                }
            } else {
                bitmap = null;
            }
            redrawPending = true;
            requestRedraw();
            // Removing and then reposting keeps the scrollbar visible until 3 seconds after the
            // latest scroll.
            ViewUtils.removeCallbacks(fadeTask);
            ViewUtils.postDelayed(fadeTask, 3000);
        }
    }

    /**
     * Sets scale from the surface width (i1) to the page height for a 960:1620 page; the product
     * is computed in integers before becoming a float. Example: width 1080 gives 1620*1080/960 =
     * 1822.
     */
    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
        scale = 1620 * i1 / 960;
        this.refresh();
    }

    /**
     * Marks the surface ready and paints the background and watermark once, before any stroke
     * frame is drawn.
     */
    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        surfaceReady = true;
        //第一次填充背景
        Canvas canvas = this.holder.lockCanvas();
        if (canvas != null) {
            drawBackground(canvas);
            drawLabel(canvas);
            this.holder.unlockCanvasAndPost(canvas);
        }
    }

    /**
     * RedrawTask also checks surfaceReady, so a run that slips through draws nothing.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        surfaceReady = false;
        //停止绘制
        ViewUtils.removeCallbacks(redrawTask);
    }
}
