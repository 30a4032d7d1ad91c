/*
 * Turns images into compact byte forms with no shared state. encodeToBase64 writes a Bitmap as PNG
 * and returns the Base64 text. compressImageFile decodes a file twice: first only its bounds, so
 * computeSampleSize can pick a subsampling factor, then the subsampled pixels. It then rescales
 * the result to about 614400 pixels and returns the JPEG bytes.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.thoughtworks.xstream.core.util.Base64Encoder;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public final class BitmapUtils {
	/**
	 * 将Bitmap转换为base64字符串
	 * @param bitmap Bitmap对象
	 * @return base64字符串
	 */
	public static String encodeToBase64(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value of 100 does not change its output.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out); // 其中PNG可换成JPEG
		byte[] imageData = out.toByteArray();
		Base64Encoder base64Encoder = new Base64Encoder();
		String imageBase64 = base64Encoder.encode(imageData);

		try {
			out.close();
		} catch (IOException e) {
			Log.e("BitmapBase64", e.getMessage(), e);
		}

		return imageBase64;
	}

    public static byte[] compressImageFile(String srcPath){
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        //开始读入图片，此时把options.inJustDecodeBounds 设回true了
        newOpts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath,newOpts);//此时返回bm为空

        //计算图片合适的尺寸
        newOpts.inSampleSize = computeSampleSize(newOpts);
        // The second decode must read pixels, so bounds-only mode is switched off again after
        // sizing.
        newOpts.inJustDecodeBounds = false;
        newOpts.inPurgeable = true;
        newOpts.inInputShareable = true;
        newOpts.inDither = false;
        newOpts.inPurgeable = true;
        newOpts.inTempStorage = new byte[16 * 1024];
        FileInputStream fs=null;
        ByteArrayOutputStream bos=null;

        byte[] data = null;
        try {
            fs = new FileInputStream(srcPath);
            Bitmap bitmap = BitmapFactory.decodeFileDescriptor(fs.getFD(), null,newOpts);
            // A file that cannot be decoded yields null here; the finally block still closes the
            // stream.
            if (bitmap == null)
                return null;
            //缩放到约614400像素
            double scale = Math.sqrt(614400.0 / (newOpts.outWidth * newOpts.outHeight));
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, (int) (newOpts.outWidth * scale),
                    (int) (newOpts.outHeight * scale), true);
            bitmap.recycle();
            bos=new ByteArrayOutputStream();

            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);//把压缩后的数据存放到bos中
            scaledBitmap.recycle();
            data = bos.toByteArray();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch(IOException e){
            e.printStackTrace();
        } finally{
            try {
                if (fs != null)
                    fs.close();
                if (bos != null)
                    bos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            System.gc();
        }
        return data;
    }

    /**
     * Works out the factor that brings the image near 819200 pixels. It rounds up to a power of
     * two when the factor is at most 8, otherwise up to a multiple of 8. Example: 4000x3000 gives
     * ceil(sqrt(14.65)) = 4, returned as 4; a factor of 3 becomes 4 and 10 becomes 16.
     */
    private static int computeSampleSize(BitmapFactory.Options options) {
        int w = options.outWidth;
        int h = options.outHeight;

        int size = (int) Math.ceil(Math.sqrt((double) w * h / 819200.0));
        if (size <= 8) {
            int sample = 1;
            while (sample < size) {
                sample <<= 1;
            }
            return sample;
        } else {
            return (size+7)/8*8;
        }
    }
}
