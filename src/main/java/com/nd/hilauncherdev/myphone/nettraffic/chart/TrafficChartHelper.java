/*
 * Both public entry points clear the layout and add one ChartView that fills it. monthValues turns
 * the map into a float array, index 0 for day 1, and ChartView scales each value against the
 * month's largest. Keys are looked up with the current month's dates, so entries from other months
 * are ignored, and values that are not Numbers count as 0.
 */
package com.nd.hilauncherdev.myphone.nettraffic.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.LinearLayout;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

/**
 * Draws a month of daily traffic (a map from "yyyyMMdd" to KB) into a layout: one value for each
 * day of the current month, days without traffic at 0.
 */
public class TrafficChartHelper {

	/**
	 * A line chart, for one app's traffic.
	 */
	public static void drawChart(Context context, LinearLayout layout, HashMap trafficMap) {
		show(context, layout, trafficMap, false);
	}

	/**
	 * A bar chart, for a network's traffic.
	 */
	public static void drawBarChart(Context context, LinearLayout layout, HashMap trafficMap) {
		show(context, layout, trafficMap, true);
	}

	private static void show(Context context, LinearLayout layout, HashMap trafficMap, boolean bars) {
		// Removing the old views first keeps a redraw from stacking a second chart beside the
		// first.
		layout.removeAllViews();
		layout.addView(new ChartView(context, monthValues(trafficMap), bars),
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
	}

	static float[] monthValues(HashMap trafficMap) {
		Calendar calendar = Calendar.getInstance();
		// getActualMaximum gives the current month's length, for example 29 in a leap-year
		// February, so the array has exactly one slot per day.
		int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
		float[] values = new float[days];
		for (int day = 1; day <= days; day++) {
			// Only the day changes, so year and month stay the current ones; day runs from 1 to
			// days, so the calendar never rolls into the next month.
			calendar.set(Calendar.DAY_OF_MONTH, day);
			// A null map gives all zeros instead of an exception.
			Object value = trafficMap == null ? null : trafficMap.get(format.format(calendar.getTime()));
			values[day - 1] = value instanceof Number ? ((Number) value).floatValue() : 0f;
		}
		return values;
	}

	private static class ChartView extends View {

		private final float[] values;

		private final boolean bars;

		private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

		ChartView(Context context, float[] values, boolean bars) {
			super(context);
			this.values = values;
			this.bars = bars;
			paint.setStrokeWidth(2);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			float max = 0;
			for (float v : values) {
				max = Math.max(max, v);
			}
			// The baseline sits 2 px above the bottom, and values scale over height - 4, so the
			// largest value stops 4 px below the top.
			float height = getHeight() - 2;
			// Each day gets an equal column step pixels wide; for example, a 310 px view and 31
			// days give 10 px per column.
			float step = getWidth() / (float) values.length;
			paint.setColor(Color.GRAY);
			canvas.drawLine(0, height, getWidth(), height, paint);
			paint.setColor(Color.rgb(0x2f, 0x8f, 0xd8));
			for (int i = 0; i < values.length; i++) {
				// For example, a view 104 high gives height 102; with max 200 and value 50, y =
				// 102 - 0.25*98 = 77.5. When max is 0, every point lies on the baseline and no
				// division takes place.
				float y = max == 0 ? height : height - values[i] / max * (height - 4);
				if (bars) {
					// Each bar takes the middle half of its column, leaving a quarter of step free
					// on each side.
					canvas.drawRect(i * step + step / 4, y, (i + 1) * step - step / 4, height, paint);
				} else if (i > 0) {
					float prev = max == 0 ? height : height - values[i - 1] / max * (height - 4);
					// Each segment joins the centers of the previous and current columns, so day 1
					// has no segment of its own; it only starts the first one.
					canvas.drawLine((i - 0.5f) * step, prev, (i + 0.5f) * step, y, paint);
				}
			}
		}
	}
}
