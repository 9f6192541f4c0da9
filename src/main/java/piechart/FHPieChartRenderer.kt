/*
 * Draws the value texts, entry labels, leader lines and icons of a pie chart in place of the
 * charting library's own value drawing. drawValues works through each data set in two passes. The
 * first pass computes where each outside label would naturally sit from its slice's mid-angle. It
 * then moves labels away from their neighbours on the same side and records both the natural and
 * the adjusted Y in per-side arrays. The second pass recomputes the same angles, draws two-segment
 * leader lines ending at the adjusted Y, and hands the text to drawValue or drawEntryLabel. When
 * the chart's drawYValueOnHighLight flag is set, this spacing is skipped and only highlighted
 * entries get lines and values.
 */
package piechart

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils
import com.obrodex.stock.uikit.R
import com.obrodex.stock.uikit.pie_chart.FHPieChart
import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet
import com.github.mikephil.charting.renderer.PieChartRenderer
import com.github.mikephil.charting.utils.ColorTemplate
import com.github.mikephil.charting.utils.MPPointF
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.utils.ViewPortHandler
import java.util.ArrayList
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin
import ui.view.LogRouter

/**
 * The chart is kept as FHPieChart only to read drawYValueOnHighLight; all other chart calls go
 * through the inherited mChart.
 */
class FHPieChartRenderer(private val chart: FHPieChart, animator: ChartAnimator?, viewPortHandler: ViewPortHandler?): PieChartRenderer(chart, animator, viewPortHandler) {
    /**
     * Measured in each data set's pass. 1.4 times its bound height is the step by which
     * overlapping outside labels are pushed apart.
     */
    private val sampleText: String = "2.0%"

    private fun isDrawYValueOnHighlight(): Boolean {
        return chart.drawYValueOnHighLight
    }

    /**
     * Tells whether the entry at entryIndex gets its leader line and value. This is true for every
     * entry unless values are drawn only on highlight, in which case the chart's highlight state
     * decides. Entry labels are drawn either way.
     */
    private fun isHighlightNeeded(entryIndex: Int): Boolean {
        if (isDrawYValueOnHighlight()) {
            return mChart.needsHighlight(entryIndex)
        }
        return true
    }

    /**
     * Sends a tagged message to LogRouter, at level 2 by default; drawValue and drawValues call it
     * for every value and line they draw.
     */
    private fun logMessage(msg: String, level: Int = 2) {
        LogRouter.log(level, "FHPieChartRenderer", msg)
    }

    /**
     * Of the labels recorded on one side, returns [natural Y, adjusted Y] for the one whose
     * natural Y is nearest pt1y. A 0 in row 0 marks an unrecorded entry and is skipped, and [0, 0]
     * comes back when nothing is recorded. On a tie the earliest entry wins, because only a
     * strictly smaller difference replaces the best. Example: natural Ys {0, 300, 340} and pt1y
     * 330 give differences 30 and 10, so the third column is returned.
     */
    private fun findClosestSlice(leftRecordY: Array<FloatArray>, pt1y: Float): FloatArray {
        val fDiff = ArrayList<Float>()
        val fVec = ArrayList<Float>()
        val gVec = ArrayList<Float>()
        val len = leftRecordY[0].size
        for (nn in 0 until len) {
            val v = leftRecordY[0][nn]
            if (v != 0f) {
                val diff = abs(v - pt1y)
                fDiff.add(diff)
                fVec.add(leftRecordY[0][nn])
                gVec.add(leftRecordY[1][nn])
            }
        }
        var retArr = floatArrayOf(0f, 0f)
        if (fDiff.size == 0) {
            return retArr
        }
        var minV = fDiff[0]
        retArr[0] = fVec[0]
        retArr[1] = gVec[0]
        for (m in fDiff.indices) {
            if (fDiff[m] < minV) {
                minV = fDiff[m]
                retArr[0] = fVec[m]
                retArr[1] = gVec[m]
            }
        }

        return retArr
    }

    /**
     * Text containing a newline is split into two lines. The part before the newline is drawn with
     * mValuePaint, and the part starting two characters after the newline is drawn one line lower
     * in a fixed 10dp, left-aligned paint. Any other text is laid out as at most two wrapped lines
     * with an ending ellipsis.
     */
    override fun drawValue(c: Canvas, valueText: String?, xParam: Float, yParam: Float, color: Int) {
        var x = xParam
        val y = yParam
        logMessage("drawValue(x=$x;y=$y;valueText=$valueText)")
        val width = mChart.width
        val centerX = mChart.center.x
        mValuePaint.color = color
        if (valueText == null || valueText.contains("\n")) {
            val str = valueText!!.substring(0, valueText.indexOf("\n"))
            c.drawText(str, x, y, mValuePaint)
            if (mValuePaint.textAlign == Paint.Align.RIGHT) {
                x = x - mValuePaint.measureText(str)
            }
            // The step between the two lines is the height of "Q" plus 4dp.
            val lineHeight = Utils.calcTextHeight(mValuePaint, "Q") + Utils.convertDpToPixel(4f)
            val mPaint = Paint(Paint.ANTI_ALIAS_FLAG)
            mPaint.color = mChart.context.getColor(R.color.colorValue3)
            mPaint.textAlign = Paint.Align.LEFT
            mPaint.textSize = Utils.convertDpToPixel(10f)
            val percentWonderText = valueText.substring(valueText.indexOf("\n") + 2, valueText.length)
            c.drawText(percentWonderText, x, y + lineHeight, mPaint)
        } else {
            val mPaint = TextPaint()
            mPaint.color = color
            mPaint.textSize = mValuePaint.textSize
            mPaint.textAlign = Paint.Align.LEFT
            val paint_ = mValuePaint.textAlign
            // The wrapping width is the room between x and the chart edge on the label's side.
            // Example: on a 1080-wide chart, x 900 (right of centre) gives 180, and x 150 (left of
            // centre) gives 150.
            val layoutWidth = (if (x > centerX) width - x else x).coerceAtLeast(0f)
            val textWidthTotal = Utils.calcTextWidth(mPaint, valueText)
            val txtHeight = Utils.calcTextHeight(mValuePaint, "Q").toFloat()
            var xTxt0 = x
            // StaticLayout draws down from its top-left corner, so its origin is raised one text
            // height plus 4dp above the anchor Y.
            val yTxt0 = y - (txtHeight + Utils.convertDpToPixel(4f))
            // The layout paint is left-aligned, so a right-aligned value is turned into a left
            // start: x minus the full single-line width, or 0 when the text is wider than x.
            // Example: x 200 with width 150 gives 50; with width 260 it gives 0.
            if (paint_ == Paint.Align.RIGHT) {
                // 较长词组不能整句放进去，比文本框还要宽
                xTxt0 = if (textWidthTotal > xTxt0) 0f else xTxt0 - textWidthTotal
            } else if (paint_ == Paint.Align.CENTER) {
                xTxt0 -= minOf(textWidthTotal.toFloat(), layoutWidth) / 2f
            }
            logMessage("drawValue(layoutWidth=$layoutWidth;textWidthTotal=$textWidthTotal)")
            // 多行文本；超出maxLines时末尾显示省略号
            val layout = StaticLayout.Builder.obtain(valueText, 0, valueText.length, mPaint, layoutWidth.toInt())
                    .setMaxLines(2) //目前只显示2行
                    .setEllipsize(TextUtils.TruncateAt.END)
                    .build()
            // Save and restore keep the translation from affecting later drawing on the shared
            // canvas.
            c.save()
            c.translate(xTxt0, yTxt0)
            layout.draw(c)
            c.restore()
        }
    }

    /**
     * draws the values and their labels to the screen
     *
     * @param c canvas
     */
    override fun drawValues(c: Canvas) {
        val center = mChart.centerCircleBox
        // get whole the radius
        val radius = mChart.radius
        var rotationAngle = mChart.rotationAngle
        val drawAngles = mChart.drawAngles
        val absoluteAngles = mChart.absoluteAngles
        val phaseX = mAnimator.phaseX
        val phaseY = mAnimator.phaseY
        // Half the ring thickness: radius 200 with a 50% hole gives 50.
        val roundedRadius = (radius - radius * mChart.holeRadius / 100f) / 2f
        val holeRadiusPercent = mChart.holeRadius / 100f
        // Without a hole, labels sit 36% of the radius in from the edge.
        var labelRadiusOffset = radius / 10f * 3.6f
        if (mChart.isDrawHoleEnabled) {
            // With a hole, the offset is half the ring width, which puts inside labels mid-ring:
            // radius 200 with a 50% hole gives an offset of 50, so labelRadius is 150.
            labelRadiusOffset = (radius - radius * holeRadiusPercent) / 2f
            if (!mChart.isDrawSlicesUnderHoleEnabled && mChart.isDrawRoundedSlicesEnabled) {
                // Add curvature top space to holeRadius slice
                val sliceSpaceAngleOuter = (roundedRadius * 360 / (Math.PI * 2 * radius)).toFloat()
                rotationAngle += sliceSpaceAngleOuter
            }
        }
        val labelRadius = radius - labelRadiusOffset
        val data = mChart.data
        val dataSets: List<IPieDataSet> = data.dataSets
        val yValueSum: Float = data.yValueSum
        val drawEntryLabels = mChart.isDrawEntryLabelsEnabled
        var angle: Float
        var xIndex = 0
        c.save()
        // Horizontal 5dp gap between the end of a leader line and its text.
        val offset = Utils.convertDpToPixel(5f)

        // initially, lines are arranged to avoid overlapping. First loop is to get the positions. Second loop is to draw
        for (i in dataSets.indices) {
            val dataSet = dataSets[i]
            // Hidden or empty data sets draw nothing, and neither do sets whose values are off
            // while entry labels are off chart-wide.
            if (!dataSet.isVisible || dataSet.entryCount == 0) continue

            val drawValues = dataSet.isDrawValuesEnabled
            if (!drawValues && !drawEntryLabels) continue

            val xValuePosition = dataSet.xValuePosition
            val yValuePosition = dataSet.yValuePosition
            applyValueTextStyle(dataSet)
            val textSizeInfo = Rect()
            // The bounds of sampleText fix the vertical spacing used for this data set.
            mValuePaint.getTextBounds(sampleText, 0, sampleText.length, textSizeInfo)
            mValuePaint.color = dataSet.getColor(i)
            // Example: a sample height of 20 px gives 28 px. The overlap threshold used below is
            // sampleHeight + lineHeight.
            var sampleHeight = (1.4f * textSizeInfo.height()).toInt()
            val lineHeight = Utils.calcTextHeight(mValuePaint, "Q") + Utils.convertDpToPixel(4f)
            val valueFormatter = dataSet.valueFormatter
            val entryCount = dataSet.entryCount
            mValueLinePaint.color = dataSet.valueLineColor
            mValueLinePaint.strokeWidth = Utils.convertDpToPixel(dataSet.valueLineWidth)

            // The slice gap in pixels; the angle formula converts it to degrees at labelRadius.
            val sliceSpace = getSliceSpace(dataSet)
            // Copied from the data set into a pooled point and converted from dp to pixels; it is
            // recycled after this set's entries are done.
            val iconsOffset: MPPointF = MPPointF.getInstance(dataSet.iconsOffset)
            iconsOffset.x = Utils.convertDpToPixel(iconsOffset.x)
            iconsOffset.y = Utils.convertDpToPixel(iconsOffset.y)

            // For each side, row 0 holds each entry's natural label Y and row 1 its adjusted Y,
            // indexed by entry. Entries on the other side keep 0.
            val leftRecordY = Array(2) { FloatArray(entryCount) }
            val rightRecordY = Array(2) { FloatArray(entryCount) }

            // First pass: computes positions only; nothing is drawn.
            for (j in 0 until entryCount) {
                val sliceAngle = drawAngles[xIndex]
                val offsetAngle = if (xIndex === 0) 0f else absoluteAngles[xIndex - 1] * phaseX
                // The slice's mid-angle in degrees, scaled by the animation phases: the start
                // angle plus half of the slice angle minus half the gap measured in degrees at
                // labelRadius. Example: rotation 270 and a first slice of 90 degrees with no gap
                // give 270 + 45 = 315. The second pass repeats this formula so its angles match
                // the recorded positions.
                angle = rotationAngle + (offsetAngle + (sliceAngle - sliceSpace / (labelRadius * Utils.FDEG2RAD) / 2f) / 2f) * phaseY
                val sliceSiny = sin((angle * Utils.FDEG2RAD).toDouble()).toFloat()
                val shouldDrawEntryLabelNotYValue = drawEntryLabels &&
                        xValuePosition === PieDataSet.ValuePosition.OUTSIDE_SLICE
                val shouldDrawYValue = drawValues && yValuePosition === PieDataSet.ValuePosition.OUTSIDE_SLICE
                if (shouldDrawEntryLabelNotYValue || shouldDrawYValue) {
                    // The natural Y where the slanted leader segment ends, valueLinePart1Length
                    // beyond labelRadius.
                    val labelPtY0 = center.y + labelRadius * (1 + dataSet.valueLinePart1Length) * sliceSiny
                    // Canvas Y grows downward and angles turn clockwise from 3 o'clock. So 90–180
                    // is the lower left, 180–270 the upper left, 270–360 the upper right and 0–90
                    // the lower right. A boundary angle goes to the first branch that matches, and
                    // a negative remainder matches none, so that entry keeps 0.
                    val angleInCircle = angle % 360.0
                    if (90.0 <= angleInCircle && angleInCircle <= 180.0) {
                        // Lower left: labels climb as j grows. A label closer than the threshold
                        // to the nearest recorded one is placed sampleHeight above that label's
                        // adjusted Y. Example: nearest adjusted Y 500, natural Y 480 and threshold
                        // 58 put it at 472.
                        val leftRecord = findClosestSlice(leftRecordY, labelPtY0)
                        leftRecordY[0][j] = labelPtY0
                        if (!isDrawYValueOnHighlight() && leftRecord[0] != 0f && abs(leftRecord[0] - labelPtY0) < sampleHeight + lineHeight) {
                            leftRecordY[1][j] = leftRecord[1] - sampleHeight
                        }
                        else {
                            leftRecordY[1][j] = labelPtY0
                        }
                    }
                    else if (180.0 <= angleInCircle && angleInCircle <= 270.0) {
                        // Upper left: the new label keeps its natural Y, and earlier labels are
                        // walked back. Each one is pushed sampleHeight below its successor while
                        // they are closer than the threshold, and the walk stops at the first pair
                        // already far enough apart.
                        leftRecordY[0][j] = labelPtY0
                        leftRecordY[1][j] = labelPtY0
                        for (k in j - 1 downTo  0) {
                            val overlap = abs(leftRecordY.get(1).get(k) - leftRecordY.get(1).get(k + 1))
                            if (!isDrawYValueOnHighlight() && overlap < sampleHeight + lineHeight) {
                                leftRecordY.get(1)[k] = leftRecordY.get(1).get(k + 1) + sampleHeight
                            }
                            else
                                break
                        }
                    }
                    else if (270.0 <= angleInCircle && angleInCircle <= 360.0) {
                        // Upper right: a label near the closest recorded one goes sampleHeight
                        // below that label's adjusted Y, except entry 0, which always keeps its
                        // natural Y.
                        val rightRecord = findClosestSlice(rightRecordY, labelPtY0)
                        rightRecordY[0][j] = labelPtY0
                        if (!isDrawYValueOnHighlight() && j != 0 && abs(rightRecord[0] - labelPtY0) < sampleHeight + lineHeight) {
                            rightRecordY[1][j] = rightRecord[1] + sampleHeight
                        }
                        else
                            rightRecordY[1][j] = labelPtY0
                    }
                    else if (0.0 <= angleInCircle && angleInCircle <= 90.0) {
                        // Lower right mirrors the upper-left walk, pushing earlier labels
                        // sampleHeight above their successor.
                        rightRecordY[0][j] = labelPtY0
                        rightRecordY[1][j] = labelPtY0
                        for (k in j - 1 downTo  0) {
                            val overlap = abs(rightRecordY.get(1).get(k) - rightRecordY.get(1).get(k + 1))
                            if (!isDrawYValueOnHighlight() && k >= 0 && overlap < sampleHeight + lineHeight) {
                                rightRecordY.get(1)[k] = rightRecordY.get(1).get(k + 1) - sampleHeight
                            }
                            else
                                break
                        }
                    }
                }
                // xIndex indexes drawAngles and absoluteAngles, the chart-wide slice arrays.
                xIndex++
            }

            // Reset so the second pass reads the same angles the first pass used.
            xIndex = 0
            // Second pass: draws the lines, texts and icons.
            for (j in 0 until entryCount) {
                val highlightNeeded = isHighlightNeeded(j)
                val e = dataSet.getEntryForIndex(j)
                val sliceAngle = drawAngles[xIndex]
                val offsetAngle = if (xIndex === 0) 0f else absoluteAngles[xIndex - 1] * phaseX
                angle = rotationAngle + (offsetAngle + (sliceAngle - sliceSpace / (labelRadius * Utils.FDEG2RAD) / 2f) / 2f) * phaseY

                // With percent values on, y becomes a share of the chart's total: 25 out of 200
                // gives 12.5.
                val value = if (mChart.isUsePercentValuesEnabled) e.y / yValueSum * 100f else e.y
                val pieValueText = valueFormatter.getPieLabel(value, e)
                val entryLabel = e.label
                // The X where outside text is placed; it stays -1 unless an outside label is
                // drawn.
                var xTick_left_end = -1f
                val angle_rad = (angle * Utils.FDEG2RAD).toDouble()
                val sliceX = cos(angle_rad).toFloat()
                val sliceY = sin(angle_rad).toFloat()
                val drawXOutside = drawEntryLabels &&
                        xValuePosition === PieDataSet.ValuePosition.OUTSIDE_SLICE
                val drawYOutside = drawValues &&
                        yValuePosition === PieDataSet.ValuePosition.OUTSIDE_SLICE
                val drawXInside = drawEntryLabels &&
                        xValuePosition === PieDataSet.ValuePosition.INSIDE_SLICE
                val drawYInside = drawValues &&
                        yValuePosition === PieDataSet.ValuePosition.INSIDE_SLICE
                val valueLineLength1 = dataSet.valueLinePart1Length
                if (drawXOutside || drawYOutside) {

                    // start of the indicating line on the edge of the pie chart
                    val lineStartX = center.x + sliceX * radius
                    val lineStartY = center.y + sliceY * radius
                    val lineX0: Float

                    // X of the bend in the leader line, at the same distance the first pass used
                    // for labelPtY0.
                    lineX0 = (1 + valueLineLength1) * labelRadius * sliceX + center.x

                    val anchor: Float
                    val wonderEndX: Float

                    val angleInCircle = angle % 360.0
                    // Left half: the horizontal segment runs to 100 px beyond the pie's left edge.
                    // Right-aligned text ends offset (5dp) before that end, on the adjusted Y from
                    // leftRecordY.
                    if (90.0 <= angleInCircle && angleInCircle <= 270.0) {
                        wonderEndX = center.x - radius - 100
                        mValuePaint.setTextAlign(Paint.Align.RIGHT)
                        if (drawXOutside) mEntryLabelsPaint.setTextAlign(Paint.Align.RIGHT)
                        anchor = leftRecordY.get(1).get(j)
                        xTick_left_end = wonderEndX - offset
                        // Draw the line connecting between the edge of the pie chart and the end of the line
                        if (dataSet.valueLineColor != ColorTemplate.COLOR_NONE) {
                            if (dataSet.isUsingSliceColorAsValueLineColor)
                                mValueLinePaint.color = dataSet.getColor(j)
                            // Two segments: a slant from the slice edge to the bend at the
                            // adjusted Y, then a horizontal run to wonderEndX, so the slant
                            // absorbs any shift of the label.
                            if (highlightNeeded) {
                                logMessage("drawLine(pt0x=$lineStartX;pt0y=$lineStartY;pt1x=$lineX0;pt1y=$anchor;pt2x=$wonderEndX;pt2y=$anchor)")
                                c.drawLine(lineStartX, lineStartY, lineX0, anchor, mValueLinePaint)
                                c.drawLine(lineX0, anchor, wonderEndX, anchor, mValueLinePaint)
                            }
                        }
                    }
                    else {
                        // The right half mirrors this: the line ends 100 px past the right edge,
                        // and left-aligned text starts 5dp after it on the adjusted Y from
                        // rightRecordY.
                        wonderEndX = center.x + radius + 100
                        xTick_left_end = wonderEndX + offset
                        mValuePaint.setTextAlign(Paint.Align.LEFT)
                        if (drawXOutside) mEntryLabelsPaint.setTextAlign(Paint.Align.LEFT)
                        anchor = rightRecordY.get(1).get(j)
                        // Draw the line connecting between the edge of the pie chart and the end of the line
                        if (dataSet.valueLineColor != ColorTemplate.COLOR_NONE) {
                            if (dataSet.isUsingSliceColorAsValueLineColor)
                                mValueLinePaint.color = dataSet.getColor(j)
                            if (highlightNeeded) {
                                logMessage("drawLine(pt0x=$lineStartX;pt0y=$lineStartY;pt1x=$lineX0;pt1y=$anchor;pt2x=$wonderEndX;pt2y=$anchor)")
                                c.drawLine(lineStartX, lineStartY, lineX0, anchor, mValueLinePaint)
                                c.drawLine(lineX0, anchor, wonderEndX, anchor, mValueLinePaint)
                            }
                        }
                    }

                    // With both value and entry label outside, the value sits on the anchor and
                    // the label one lineHeight below it. When only one is drawn, it is moved down
                    // half a line instead.
                    if (drawXOutside && drawYOutside) {
                        // Draw the value text and the numeric numbers
                        if (highlightNeeded) {
                            // outside / outside
                            drawValue(
                                c,
                                pieValueText,
                                xTick_left_end,
                                anchor,
                                dataSet.getValueTextColor(j)
                            )
                        }
                        // data.entryCount counts entries across all data sets.
                        if (j < data.entryCount && entryLabel != null) {
                            drawEntryLabel(c, entryLabel, xTick_left_end, anchor + lineHeight)
                        }
                    }
                    else if (drawXOutside) {
                        if (j < data.entryCount && entryLabel != null) {
                            drawEntryLabel(c, entryLabel, xTick_left_end, anchor + lineHeight / 2.0f)
                        }
                    }
                    else if (drawYOutside) {
                        if (highlightNeeded) {
                            drawValue(c, pieValueText, xTick_left_end, anchor + lineHeight / 2.0f, dataSet.getValueTextColor(j))
                        }
                    }
                }
                if (drawXInside || drawYInside) {
                    // Inside texts are centred on the point at labelRadius along the slice's
                    // mid-angle.
                    val x = labelRadius * sliceX + center.x
                    val y = labelRadius * sliceY + center.y
                    mValuePaint.setTextAlign(Paint.Align.CENTER)
                    if (drawXInside && drawYInside) {
                        // Draw the value text and the numeric numbers
                        if (highlightNeeded) {
                            // inside / inside
                            drawValue(c, pieValueText, x, y, dataSet.getValueTextColor(j))
                        }

                        if (j < data.entryCount && entryLabel != null) {
                            drawEntryLabel(c, entryLabel, x, y + lineHeight)
                        }
                    }
                    else if (drawXInside) {
                        if (j < data.entryCount && entryLabel != null) {
                            drawEntryLabel(c, entryLabel, x, y + lineHeight / 2.0f)
                        }
                    }
                    else if (drawYInside) {
                        if (highlightNeeded) {
                            drawValue(c, pieValueText, x, y + lineHeight / 2.0f, dataSet.getValueTextColor(j))
                        }
                    }
                }
                // The icon sits at labelRadius plus iconsOffset.y along the mid-angle and is then
                // moved down by iconsOffset.x.
                if (e.icon != null && dataSet.isDrawIconsEnabled) {
                    val icon = e.icon
                    val x = (labelRadius + iconsOffset.y) * sliceX + center.x
                    val y = (labelRadius + iconsOffset.y) * sliceY + center.y
                    Utils.drawImage(
                        c, icon, x.toInt(), (y + iconsOffset.x).toInt(),
                        icon.intrinsicWidth, icon.intrinsicHeight
                    )
                }
                xIndex++
            }
            // Returns the pooled offset point; center from centerCircleBox is returned after all
            // data sets.
            MPPointF.recycleInstance(iconsOffset)
        }
        MPPointF.recycleInstance(center)
        // Matches the save made before the data set loop.
        c.restore()
    }

    companion object
}
