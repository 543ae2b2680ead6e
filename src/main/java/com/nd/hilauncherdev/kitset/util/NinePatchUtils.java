/*
 * Turns a raw PNG whose one-pixel border carries nine-patch markers into a Bitmap and Drawable the
 * platform can stretch. buildNinePatchChunk scans the top row and left column for colour changes
 * to find stretch boundaries, and the bottom row and right column for padding. It serializes these
 * as little-endian ints behind a 32-byte header. decodeNinePatch crops off the border and injects
 * the chunk into the Bitmap through reflection. loadNinePatchDrawable reads the padding back with
 * getPadding to build a NinePatchDrawable, or wraps the bitmap in a plain BitmapDrawable when it
 * has no chunk.
 */
package com.nd.hilauncherdev.kitset.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;

/*
 * NinePatch工具类 <BR>
 */
public class NinePatchUtils {

    // 按小端序读取chunk中的int
    private static int readChunkInt(byte[] chunk, int offset) {
        return (((int) chunk[offset + 0] & 0xFF) << 0) | (((int) chunk[offset + 1] & 0xFF) << 8) | (((int) chunk[offset + 2] & 0xFF) << 16) | (((int) chunk[offset + 3] & 0xFF) << 24);
    }

    /**
     * 解码PNG并设置NinePatch的chunk
     *
     * @param png PNG输入流
     * @return 返回位图
     * @throws IOException
     * @throws IllegalAccessException
     * @throws NoSuchFieldException
     */
    public static Bitmap decodeNinePatch(InputStream png) throws IOException, IllegalAccessException, NoSuchFieldException {
        // The stream must decode to a bitmap at least 3 pixels wide and high, because the scans
        // skip one border pixel on each side and then read the first element of the remaining row.
        Bitmap bitmap = BitmapFactory.decodeStream(png);
        byte[] chunk = buildNinePatchChunk(bitmap);

        Bitmap result;
        // Only a chunk accepted by NinePatch.isNinePatchChunk leads to cropping; otherwise the
        // bitmap is returned with its border pixels intact.
        if (NinePatch.isNinePatchChunk(chunk)) {// 分成两步，先根据chunk减小bitmap，然后将chunk设置到mNinePatchChunk
            // Cropping starts at (1,1) and removes two pixels from each dimension, so a 12x8
            // source becomes 10x6 and the chunk indexes, counted from the first inner pixel, line
            // up with the cropped image. The original is recycled once the copy exists.
            result = Bitmap.createBitmap(bitmap, 1, 1, bitmap.getWidth() - 2, bitmap.getHeight() - 2);
            bitmap.recycle();
            // mNinePatchChunk is a private Bitmap field, so it is set by reflection;
            // NoSuchFieldException propagates to the caller if Bitmap has no such field.
            Field field = result.getClass().getDeclaredField("mNinePatchChunk");
            field.setAccessible(true);
            field.set(result, chunk);
        } else {
            result = bitmap;
        }
        return result;
    }

    /**
     * 获得NinePatch的位图
     *
     * @param pngPath PNG文件路径
     * @return 返回NinePatch的位图
     * @throws IOException
     * @throws IllegalAccessException
     * @throws NoSuchFieldException
     */
    public static Bitmap decodeNinePatchFile(String pngPath) throws IOException, IllegalAccessException, NoSuchFieldException {
        FileInputStream png = new FileInputStream(pngPath);
        Bitmap bitmap = decodeNinePatch(png);
        png.close();
        return bitmap;
    }

    // 根据右侧和底部的黑线填充padding
    private static void fillPadding(Bitmap bitmap, byte[] chunk) {
        // Reads the bottom row without its corner pixels. The first black index becomes the left
        // padding at offset 12; if no pixel is black, that slot keeps the zero written by the
        // header placeholder.
        int[] row = new int[bitmap.getWidth() - 2];
        bitmap.getPixels(row, 0, row.length, 1, bitmap.getHeight() - 1, row.length, 1);

        for (int i = 0; i < row.length; ++i) {
            if (Color.BLACK == row[i]) {
                writeIntAt(chunk, 12, i);
                break;
            }
        }

        // 最后一个像素的位置使用数组的大小
        for (int i = row.length - 1; i >= 0; --i) {
            if (Color.BLACK == row[i]) {
                // The padding is the distance from the last black pixel to the far edge; for
                // length 10 and last black at 7 this writes 2.
                writeIntAt(chunk, 16, row.length - i - 1);
                break;
            }
        }

        // The right column without its corners gives the top padding at offset 20 and, from the
        // last black pixel, the bottom padding at offset 24; e.g. 6 inner pixels black at 1 to 3
        // give top 1 and bottom 2.
        int[] col = new int[bitmap.getHeight() - 2];
        bitmap.getPixels(col, 0, 1, bitmap.getWidth() - 1, 1, 1, col.length);
        for (int i = 0; i < col.length; ++i) {
            if (Color.BLACK == col[i]) {
                writeIntAt(chunk, 20, i);
                break;
            }
        }

        for (int i = col.length - 1; i >= 0; --i) {
            if (Color.BLACK == col[i]) {
                writeIntAt(chunk, 24, col.length - i - 1);
                break;
            }
        }

    }

    /**
     * Appends val as four little-endian bytes, e.g. 0x01020304 becomes 04 03 02 01.
     */
    private static void writeInt(OutputStream baos, int val) throws IOException {
        baos.write((val >> 0) & 0xFF);
        baos.write((val >> 8) & 0xFF);
        baos.write((val >> 16) & 0xFF);
        baos.write((val >> 24) & 0xFF);
    }

    /**
     * Overwrites four bytes in place in the same little-endian order; this patches padding into
     * the header after the chunk has been built.
     */
    private static void writeIntAt(byte[] chunk, int offset, int val) {
        chunk[offset + 0] = (byte) (val >> 0);
        chunk[offset + 1] = (byte) (val >> 8);
        chunk[offset + 2] = (byte) (val >> 16);
        chunk[offset + 3] = (byte) (val >> 24);
    }

    /**
     * 获得padding
     *
     * @param ninePatchChunk bitmap的chunk
     * @param padding        返回的padding
     */
    public static void getPadding(byte[] ninePatchChunk, Rect padding) {
        // The offsets match those written by fillPadding: left 12, right 16, top 20, bottom 24.
        padding.left = readChunkInt(ninePatchChunk, 12);
        padding.right = readChunkInt(ninePatchChunk, 16);
        padding.top = readChunkInt(ninePatchChunk, 20);
        padding.bottom = readChunkInt(ninePatchChunk, 24);
    }

    /**
     * 构建NinePatch的chunk数组
     *
     * @param bitmap 要盖章的bitmap
     * @return 返回构建好的chunk
     * @throws IOException IO操作异常
     */
    public static byte[] buildNinePatchChunk(Bitmap bitmap) throws IOException {

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // These 32 zero bytes reserve the header, which is patched at the end; boundaries and
        // colours follow from offset 32.
        for (int i = 0; i < 32; ++i) {// 头部占位32字节
            baos.write(0);
        }

        int[] firstRow = new int[width - 2];
        // Reads the top row from x=1, skipping both corner pixels.
        bitmap.getPixels(firstRow, 0, width, 1, 0, width - 2, 1);
        boolean isStartWithColoredX = firstRow[0] == Color.BLACK;
        boolean isEndWithColoredX = firstRow[firstRow.length - 1] == Color.BLACK;

        int startDividerPosition = 0;
        int endDividerPosition = 0;
        // startDividerPosition holds the previous pixel colour, starting at 0, and every change
        // writes the index as a boundary. With 10 inner pixels black at 3 to 6 and zero-valued
        // elsewhere, boundaries 3 and 7 are written, giving a count of 2 and 3 segments.
        for (int i = 0; i < firstRow.length; i++) {
            if (startDividerPosition != firstRow[i]) {
                endDividerPosition++;
                writeInt(baos, i);
                startDividerPosition = firstRow[i];
            }
        }
        // A run that reaches the last pixel has no closing change, so the row length is written as
        // its end boundary.
        if (isEndWithColoredX) {
            ++endDividerPosition;
            writeInt(baos, firstRow.length);
        }
        int xDivsCount = endDividerPosition;
        int xDivsLength = endDividerPosition + 1;

        // 如果第一个或最后一个单元是color不是切割区，则应该减轻长度
        if (isStartWithColoredX) {
            xDivsLength--;
        }
        if (isEndWithColoredX) {
            xDivsLength--;
        }

        int[] firstCol = new int[height - 2];
        // Reads the left column from y=1 with stride 1, one pixel per row, and scans it the same
        // way for y boundaries.
        bitmap.getPixels(firstCol, 0, 1, 0, 1, 1, height - 2);
        // do y divs
        boolean isStartWithColoredY = firstCol[0] == Color.BLACK;
        boolean isEndWithColoredY = firstCol[firstCol.length - 1] == Color.BLACK;
        startDividerPosition = 0;
        endDividerPosition = 0;
        for (int i = 0; i < firstCol.length; i++) {
            if (startDividerPosition != firstCol[i]) {
                endDividerPosition++;
                writeInt(baos, i);
                startDividerPosition = firstCol[i];
            }
        }
        if (isEndWithColoredY) {
            ++endDividerPosition;
            writeInt(baos, firstCol.length);
        }
        int yDivsLength = endDividerPosition + 1;

        if (isStartWithColoredY) {
            --yDivsLength;
        }

        if (isEndWithColoredY) {
            --yDivsLength;
        }

        // colors, assume only one color

        int colorsLength = xDivsLength * yDivsLength;
        for (int i = 0; i < colorsLength; i++) {
            writeInt(baos, 1);
        }

        byte[] data = baos.toByteArray();
        // Header bytes 1 to 3 hold the x boundary count, the y boundary count and the region
        // count; the byte casts keep only the low 8 bits.
        data[0] = 0x01;
        data[1] = (byte) xDivsCount;
        data[2] = (byte) endDividerPosition;
        data[3] = (byte) colorsLength;

        // Padding is patched in last, after the header counts are in place.
        fillPadding(bitmap, data);
        return data;
    }

    public static Drawable loadNinePatchDrawable(String pngPath) throws IOException, IllegalAccessException, NoSuchFieldException {
        Bitmap bitmap = decodeNinePatchFile(pngPath);
        Drawable drawable;
        // A null chunk means no chunk is attached to the bitmap, so the image is wrapped as a
        // plain BitmapDrawable and is not stretched by nine-patch rules.
        if (bitmap.getNinePatchChunk() == null) {
            drawable = new BitmapDrawable(bitmap);
        } else {
            Rect padding = new Rect();
            getPadding(bitmap.getNinePatchChunk(), padding);
            // Padding is read back from the chunk, so the drawable reports the same padding that
            // fillPadding derived from the border.
            drawable = new NinePatchDrawable(null, bitmap, bitmap.getNinePatchChunk(), padding, null);
        }
        return drawable;
    }

}
