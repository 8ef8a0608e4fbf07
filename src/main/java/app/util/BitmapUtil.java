/*
 * Loads an image file scaled down by a power-of-two sample size and writes it out as PNG.
 * decodeSampled reads only the bounds first, then picks a sample size against a 480 by 800 target,
 * then decodes. compressToFile writes that bitmap to the target path.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;

/**
 * BitmapUtil 图像工具类.
 */
public class BitmapUtil {


    /**
     * Doubles the sample size while both halved dimensions, divided by it, still exceed the
     * targets. Example: 2400 wide and 3200 high against 480 by 800 give 1200 and 1600. At 1 both
     * exceed, so the size becomes 2. Then 1600 / 2 = 800 is not above 800, so it stops at 2.
     * Images within bounds keep 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {

        int inSampleSize = 1;
        // 源图片的高度和宽度

        int height = options.outHeight;

        int width = options.outWidth;

        if (height > reqHeight || width > reqWidth) {

            // 计算出实际宽高和目标宽高的比率

            final int heightRatio = height / 2;

            final int widthRatio = width / 2;

            // 选择宽和高中最小的比率作为inSampleSize的值，这样可以保证最终图片的宽和高一定都会大于等于目标的宽和高。

            while ((heightRatio / inSampleSize > reqHeight) && (widthRatio / inSampleSize > reqWidth)) {
                inSampleSize *= 2;
            }

        }
        return inSampleSize;

    }

    public static String compressToFile(String srcPath, String targetPath, int phoHeigh) {

        Bitmap bitmap = decodeSampled(srcPath);
        File temp = new File(targetPath);

        try {
            if (!temp.exists()) {
                temp.getParentFile().mkdirs();
            } else {
                temp.delete();
            }
            try (FileOutputStream fileOutputStream2 = new FileOutputStream(temp)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, phoHeigh, fileOutputStream2);
            }
            return temp.getPath();

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

    public static Bitmap decodeSampled(String filePath) {
        Bitmap bitmap = null;

        // 首先不加载图片,仅获取图片尺寸
        final BitmapFactory.Options options = new BitmapFactory.Options();

        options.inJustDecodeBounds = true;

        // 当inJustDecodeBounds设为true时,不会加载图片仅获取图片尺寸信息
        BitmapFactory.decodeFile(filePath, options);


        // 计算压缩比例,如inSampleSize=4返回的图片仅为原始尺寸的1/4
        options.inSampleSize = calculateInSampleSize(options, 480, 800);


        // 当inJustDecodeBounds设为false时,会加载图片
        options.inJustDecodeBounds = false;
        bitmap = BitmapFactory.decodeFile(filePath, options);
        return bitmap;
    }

}
