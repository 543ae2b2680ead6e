/*
 * Turns text into a square black-and-white QR code bitmap. The constructor checks the size and the
 * request type and takes the text from the intent, and setContent can replace that text before
 * encode runs. encode calls zxing's QRCodeWriter and copies its BitMatrix into an ARGB pixel
 * array, one pixel per matrix entry.
 */
package com.nd.hilauncherdev.widget.baidu.zxing;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.nd.hilauncherdev.kitset.qrcode.exception.EncodeException;

import java.util.EnumMap;
import java.util.Map;

/**
 * 把一段文字编成二维码图片。编码由zxing的QRCodeWriter完成，图片为黑白两色、宽高为dimension的正方形
 */
public final class QrCodeEncoder {

	private static final int WHITE = 0xFFFFFFFF;

	private static final int BLACK = 0xFF000000;

	private final int dimension;

	private String contents;

	/**
	 * intent为zxing的ENCODE请求：ENCODE_TYPE须为TEXT_TYPE，内容取自ENCODE_DATA，也可以之后用setContent给出
	 */
	public QrCodeEncoder(Context context, Intent intent, int dimension, boolean useVCard) throws EncodeException {
		this.dimension = dimension;
		// Rejects zero or negative sizes up front, since the bitmap is dimension by dimension.
		if (dimension <= 0)
			throw new EncodeException("Bad dimension: " + dimension);
		String type = intent.getStringExtra("ENCODE_TYPE");
		// A missing ENCODE_TYPE is accepted as text; any other type string is rejected.
		if (type != null && !"TEXT_TYPE".equals(type))
			throw new EncodeException("Unsupported type: " + type);
		contents = intent.getStringExtra("ENCODE_DATA");
	}

	public void setContent(String content) {
		this.contents = content;
	}

	public Bitmap encode() throws EncodeException {
		// Fails on null or empty text, including when the intent gave no ENCODE_DATA and
		// setContent was never called.
		if (TextUtils.isEmpty(contents))
			throw new EncodeException("No contents to encode");
		Map<EncodeHintType, Object> hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
		// UTF-8 lets non-ASCII text be encoded, and a zero margin leaves no white border around
		// the code.
		hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
		hints.put(EncodeHintType.MARGIN, 0);
		BitMatrix result;
		try {
			result = new QRCodeWriter().encode(contents, BarcodeFormat.QR_CODE, dimension, dimension, hints);
		} catch (WriterException e) {
			// Both kinds of writer failure are rethrown as EncodeException with the same message,
			// so callers handle a single exception type.
			throw new EncodeException(e.getMessage());
		} catch (IllegalArgumentException e) {
			throw new EncodeException(e.getMessage());
		}
		int width = result.getWidth();
		int height = result.getHeight();
		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			// Row-major layout: pixel (x, y) sits at y * width + x, which is the layout setPixels
			// expects with stride width. For example, dimension 200 gives 40000 entries.
			int offset = y * width;
			for (int x = 0; x < width; x++) {
				pixels[offset + x] = result.get(x, y) ? BLACK : WHITE;
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return bitmap;
	}
}
