/*
 * Loads images by URL through three levels: an in-memory map of soft references keyed by URL, then
 * a file under Constant.APP_IMAGE_PATH named after the last path segment of the URL, then an HTTP
 * download that fills both the memory map and the file. The memory map and the view-to-URL map are
 * static, so every instance shares them. Asynchronous loads run on ThreadPoolManager threads and
 * send results back through Handlers. Those Handlers are created on the calling thread, so the
 * ImageView overloads must be called from a thread that has a Looper, normally the UI thread.
 * Before a view is updated, its latest requested URL is checked so that results from earlier
 * requests are dropped.
 */
package com.brarorex.wm.overall.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import com.mob.mobapm.instrumentation.MobInstrumented;
import com.mob.mobapm.proxy.URLConnectionInstrumentation;
import com.brarorex.net.ThreadPoolManager;
import com.brarorex.util.StringUtils;
import com.brarorex.wm.net.NetUtil;
import com.brarorex.wm.overall.app.Constant;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

@MobInstrumented
public class BitmapHelper {

	/**
	 * A SoftReference can be cleared by the VM under memory pressure, so a present key may still
	 * give null; callers treat that as a miss. All access is inside synchronized(cache).
	 */
	private static HashMap<String, SoftReference<Bitmap>> cache = new HashMap<String, SoftReference<Bitmap>>();
	private static ThreadPoolManager pool = ThreadPoolManager.getInstance();
	/**
	 * Weak keys let views that are no longer referenced drop out; each value is the most recent
	 * URL requested for that view, which is what the result Handlers compare against.
	 */
	private static Map<ImageView, String> imageViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
	private  Context context;
	private  Bitmap defaultBmp;

	public BitmapHelper(Context context) {
		this.context = context;
	}

	public BitmapHelper(Context context, Bitmap defaultBmp) {
		this.context = context;
		this.defaultBmp = defaultBmp;
	}
	
	public  void setDefaultBmp(Bitmap defaultBmp){
		this.defaultBmp=defaultBmp;
	}

	/**
	 * Synchronous variant: it reads disk or network on the calling thread and returns null when
	 * every level fails or the network is down.
	 */
	public  Bitmap loadBitmap(final String url) {
		Bitmap bmp = getBitmapFromCache(url);
		if (bmp != null) {
			return bmp;
		}
		final String fileName = getFileName(url.trim());
		String path = Constant.APP_IMAGE_PATH + "/" + fileName;
		File f = new File(path);
		if (f.exists()) {
			try {
				// If the storage is not mounted this throws, bmp stays null, and a SoftReference
				// to null is cached, which later lookups read as a miss.
				bmp = getBitmapFromSD(fileName);
			} catch (Exception e) {
				Toast.makeText(context, "请检查SD卡是否存在", Toast.LENGTH_SHORT)
				.show();
			}
			synchronized (cache) {
				cache.put(url, new SoftReference<Bitmap>(bmp));
			}
		} else {
			if (NetUtil.hasNetwork(context)) {
				Log.i("----", "加载网络图片...");
				// Sizes of 0 disable scaling; downloadBitmap also stores the result in the cache
				// and writes it to disk.
				bmp = (Bitmap) downloadBitmap(url, 0, 0);
			}
		}
		return bmp;
	}

	public  void loadBitmap(final String url, final ImageView imageView) {
		if (url != null) {
			loadBitmap(url, imageView, defaultBmp, 0, 0);
		}
	}

	public  void loadBitmap(final String url, final ImageView imageView,
			Bitmap defaultBmp) {
		if (url != null) {
			loadBitmap(url, imageView, defaultBmp, 0, 0);
		}
	}

	public  void loadBitmap(final String url, final ImageView imageView,
			Bitmap defaultBmp, int reqWidth, int reqHeight) {
		// Recorded before any lookup so that any load still pending for this view sees a different
		// URL and does not overwrite the newer image.
		imageViews.put(imageView, url);
		Bitmap bmp = getBitmapFromCache(url);
		if (bmp != null) {
			imageView.setImageBitmap(bmp);
		} else {
			final String fileName = getFileName(url.trim());
			String path = Constant.APP_IMAGE_PATH + "/" + fileName;
			File f = new File(path);
			if (f.exists()) {
				// Bound to the Looper of the calling thread, so handleMessage runs there and can
				// touch the view.
				final Handler uiHandler = new Handler() {

					public void handleMessage(Message msg) {
						// Drops the result if the view has since been given another URL, as
						// happens when list rows are recycled.
						if (url.equals(imageViews.get(imageView))) {
							imageView.setImageBitmap((Bitmap) msg.obj);
						}
					};
				};
				
				pool.addTask(new Runnable() {

					@Override
					public void run() {
						Bitmap bmp = null;
						try {
							bmp = getBitmapFromSD(fileName);
						} catch (Exception e) {
							uiHandler.post(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(context, "请检查SD卡是否存在",
											Toast.LENGTH_SHORT).show();
								}
							});
						}
						synchronized (cache) {
							cache.put(url, new SoftReference<Bitmap>(bmp));
						}
						// A null bitmap is still delivered, and setImageBitmap(null) then clears
						// the view if this URL is still current.
						uiHandler.sendMessage(uiHandler
								.obtainMessage(0, bmp));
					}
				});
			} else {
				// The placeholder stays if there is no network; otherwise it shows until the
				// download Handler replaces it.
				imageView.setImageBitmap(defaultBmp);
				if (NetUtil.hasNetwork(context)) {
					Log.i("----", "加载网络图片...");
					queueJob(url, imageView, reqWidth, reqHeight);
				}
			}
		}
	}

	public  Bitmap getBitmapFromCache(String url) {
		synchronized (cache) {
			// containsKey and get run under the same lock, so another thread cannot remove the
			// entry between them.
			return (cache.containsKey(url) ? cache.get(url).get() : null);
		}
	}

	public  void deleteBitmapFromCache(String url) {
		synchronized (cache) {
			cache.remove(url);
		}
	}

	private  void queueJob(final String url,
			final ImageView imageView, final int reqWidth, final int reqHeight) {
		final Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				String tag = imageViews.get(imageView);
				if (tag != null && tag.equals(url)) {
					// A failed download sends null, which leaves the placeholder in place.
					if (msg.obj != null) {
						// Fades from a transparent layer to the downloaded bitmap over 300 ms.
						TransitionDrawable td = new TransitionDrawable(
								new Drawable[] {
										new ColorDrawable(android.R.color.transparent),
										new BitmapDrawable(
												imageView.getResources(),
												(Bitmap) msg.obj) });
						imageView.setImageDrawable(td);
						td.startTransition(300);
					}
				}
			}
		};

		pool.addTask(new Runnable() {
			public void run() {
				Message msg = Message.obtain();
				msg.obj = downloadBitmap(url, reqWidth, reqHeight);
				handler.sendMessage(msg);
			}
		});
	}

	/**
	 * Scales only when both sizes are positive, so (100, 0) keeps the original size. The scaled
	 * bitmap is what gets cached and saved, always as PNG. A failed save is only logged, while any
	 * other exception gives null.
	 */
	private  Object downloadBitmap(String url, int reqWidth, int reqHeight) {
		Bitmap bmp = null;
		try {
			bmp = getNetBitmap(url);// 网络图片获取成功，同时保存到SD卡
			if (bmp == null) {
				return null;
			}
			if (reqWidth > 0 && reqHeight > 0) {
				bmp = Bitmap.createScaledBitmap(bmp, reqWidth, reqHeight, true);
			}
			synchronized (cache) {
				cache.put(url, new SoftReference<Bitmap>(bmp));
			}
			// 可存进SDcard,文件的名为URL的名字
			try {
				saveImageToSD(getFileName(url), bmp, 100);
			} catch (IOException e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
			bmp = null;
		}
		return bmp;
	}

	/**
	 * 网络图片下载后缓存到sdcard
	 * @param url
	 * @return返回保存到本地sdcard图片路径
	 */
	public static String downloadSaveBitmap(String url){
		String localPath=null;
		try {
			Bitmap bitmap=getNetBitmap(url);
			if (bitmap == null) {
				return null;
			}
			// Takes the text after the last separator, so ".../img/a.png" becomes "a.png". Unlike
			// getFileName, there is no trim or empty check.
			String imgName=url.substring(url.lastIndexOf(File.separator)+1);//获取文件名

			File path = new File(Constant.APP_IMAGE_PATH);//创建目录，全链路径
			if (!path.exists()){
				path.mkdirs();
			}
			//写入文件输出流
			FileOutputStream fos=new FileOutputStream(path.getAbsolutePath()+"/"+imgName);
			// Set only after the output file has opened, so a failed fetch or open returns null.
			localPath=path.getAbsolutePath()+"/"+imgName;//获取保存到sdcard中的文件路径
			ByteArrayOutputStream baos =new ByteArrayOutputStream();
			// Always written as PNG, whatever extension the URL name has.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos); //获取baos
			byte[] byte_t =baos.toByteArray();
			fos.write(byte_t);
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return localPath;
	}
	
	
	
	/**
	 * 从url中取文件名
	 * @param url
	 * @return String
	 */
	public String getFileName(String url) {
		// A blank URL gives "", so callers then build a path that names the image directory
		// itself.
		if (StringUtils.isEmpty(url.trim()))
			return "";
		return url.substring(url.lastIndexOf(File.separator) + 1);// 获取文件名
	}

	/**
	 * 从SD卡中获取图片
	 * @param fileName	本地文件
	 * @return	Bitmap
	 * @throws Exception
	 */
	public static Bitmap getBitmapFromSD(String fileName) throws Exception {
		FileInputStream fis = null;
		// Throws a bare Exception when external storage is not mounted; loadBitmap catches it and
		// shows a toast.
		String state = Environment.getExternalStorageState();// 查看SD卡状态是否为挂载状态
		if (!Environment.MEDIA_MOUNTED.equals(state)) {
			throw new Exception();
		}
		File file = new File(Constant.APP_IMAGE_PATH, fileName);
		fis = new FileInputStream(file);
		Bitmap bmp = null;
		try {
			// decodeStream returns null for data it cannot decode; the stream is closed in finally
			// either way.
			bmp = BitmapFactory.decodeStream(fis);
		} finally {
			try {
				fis.close();
			} catch (Exception e) {
			}
		}
		return bmp;
	}


	/**
	 * 保存图片到SD卡
	 * @param fileName	本地文件名
	 * @param bitmap	图库中的图片
	 * @param quality	质量
	 * @throws IOException
	 */
	public static void saveImageToSDcard(String fileName, Bitmap bitmap, int quality) throws IOException {
		if (bitmap == null || fileName == null)
			return;

		File path = new File(Constant.APP_IMAGE_PATH);
		if (!path.exists()){
			path.mkdirs();
		}
		
		FileOutputStream fos=new FileOutputStream(path.getAbsolutePath()+"/"+fileName);
		
		
		ByteArrayOutputStream baos =new ByteArrayOutputStream();
		//读出图片后缀名进行判断
		String suffix=fileName.substring(fileName.lastIndexOf(".")+1);
		
		// The extension comparison is case-sensitive: "a.JPG" gives "JPG", which is saved as PNG.
		// A name with no dot makes lastIndexOf return -1, so the whole name becomes the suffix and
		// PNG is used. PNG is lossless, so quality only affects JPEG.
		if (!suffix.equals("jpg")&&!suffix.equals("jpeg")) 
			bitmap.compress(Bitmap.CompressFormat.PNG, quality, baos); 
		else
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos); 
		byte[] byte_t =baos.toByteArray();
		Log.i("压缩后Bitmap size", "压缩后Bitmap size" + byte_t.length);
		fos.write(byte_t);
		fos.close();
	}
	
	/**
	 * 保存图片到SD卡
	 * @param fileName	本地文件名
	 * @param bitmap	图库中的图片
	 * @param quality	质量
	 * @throws IOException
	 */
	public static void saveImageToSD(String fileName, Bitmap bitmap, int quality) throws IOException {
		if (bitmap == null || fileName == null)
			return;
		
		File path = new File(Constant.APP_IMAGE_PATH);
		if (!path.exists()){
			path.mkdirs();
		}
		
		FileOutputStream fos=new FileOutputStream(path.getAbsolutePath()+"/"+fileName);
		ByteArrayOutputStream baos =new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, quality, baos); 
			
		byte[] byte_t =baos.toByteArray();
		fos.write(byte_t);
		fos.close();
	}

	/**
	 * Opened through the instrumentation wrapper. Only a 200 response is decoded; any other status
	 * returns null, and connection errors propagate. A 5 s connect timeout is set, but no read
	 * timeout.
	 */
	public static Bitmap getNetBitmap(String urlString) throws Exception {
		HttpURLConnection con = (HttpURLConnection) URLConnectionInstrumentation
        .openConnection(new URL(urlString).openConnection());
		con.setConnectTimeout(5 * 1000);
		con.setRequestMethod("GET");
		Bitmap bitmap = null;
		if (con.getResponseCode() == 200) {
			InputStream input = con.getInputStream();
			bitmap = BitmapFactory.decodeStream(input);
			input.close();
		}
		return bitmap;
	}

	/**
	 * Synchronized on this instance, so downloads through the same helper run one at a time. An
	 * existing file at path counts as success without its contents being checked.
	 */
	public synchronized boolean downLoad(String url, String path) {
		File tmpFile = null;
		FileOutputStream fos = null;
		HttpURLConnection connection = null;
		InputStream is = null;
		try {
			tmpFile = new File(path);
			if (tmpFile.exists())
				return true;

			connection = (HttpURLConnection) URLConnectionInstrumentation
                    .openConnection(new URL(url).openConnection());
			// The identity encoding keeps the body uncompressed, so the byte count can be compared
			// with Content-Length.
			connection.setRequestProperty("Accept-Encoding", "identity");
			// 设置请求超时
			connection.setConnectTimeout(5000);
			// 设置读取超时
			connection.setReadTimeout(5000);
			connection.connect();

			int dowmloadSize = 0;
			int totalSize = connection.getContentLength();

			is = connection.getInputStream();
			fos = new FileOutputStream(tmpFile);
			byte[] buffer = new byte[1024];
			int readSize;
			while ((readSize = is.read(buffer)) != -1) {
				dowmloadSize += readSize;
				fos.write(buffer, 0, readSize);
			}
			// getContentLength is -1 when the length is unknown, which skips the check. Example:
			// 2048 expected but 1500 read deletes the partial file and returns false.
			if (totalSize >= 0 && dowmloadSize < totalSize) {
				fos.close();
				tmpFile.delete();
				return false;
			}

		} catch (MalformedURLException e) {
			e.printStackTrace();
			return false;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			if (tmpFile != null)
				tmpFile.delete();
			return false;
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (connection != null)
				connection.disconnect();
		}
		return true;

	}
	
	public static String getBigImageUrl(String url){
		if (url==null) {
			return "";
		}
		//获取最后一个"/"index位置
		int index=url.lastIndexOf("/");
		if (url.length() < index+1+6) {
			return "";
		}
		//截取前半段url 
		String pre = url.substring(0, index+1);
		//去掉文件名的前6个字符
		String last = url.substring(index+1+6);
		//拼接大图url
		return pre+last;
	}
	
	
}
