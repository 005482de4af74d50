/*
 * Keeps one shared ad popup per process. load creates the singleton, and setup builds the request
 * and logging URLs from device and app details, then starts an ad fetch on a thread pool.
 * AdFetchTask fills adItems, and startImageLoads downloads each image into a hard LRU cache that
 * spills into a soft-reference map. AdRotationTask, posted by start, shows cached images through
 * showAdView. The pool threads and the UI thread share state, loadState and adItems without
 * locking, and release tears down the popup and stops the rotation.
 */
package com.beldelin.platform.android;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RelativeLayout;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BeldelinAdView {
	/**
	 * View states are 0 before any ad is shown, 1 while rotating, 2 after release and 3 once an ad
	 * opens in a web view. AdRotationTask stops on any value above 1.
	 */
	private final static int STATE_NONE = 0;
	final static int STATE_INIT = 1;
	private final static int STATE_START = 2;
	private final static int STATE_DISPLAY = 3;
	
	/**
	 * AdFetchTask stores this in loadState after a successful parse. Otherwise loadState holds 0
	 * or STATE_INIT, so two sets of constants share that field.
	 */
	final static int REQUEST_OK = 1000;
	
	final static int POPUP_FIRST_LOAD_INTERVAL = 200;
	final static int POPUP_LOAD_INTERVAL = 8000;
	
	/**
	 * Soft-reference overflow for bitmaps evicted from memoryCache. It is static, so every
	 * instance shares it.
	 */
	final static ConcurrentHashMap<String, SoftReference<Bitmap>> bitmapCache = new ConcurrentHashMap<String, SoftReference<Bitmap>>(5);
	private ExecutorService executor = Executors.newCachedThreadPool(new AdThreadFactory(this));
	
	/**
	 * Access-ordered map of hard references. BitmapLruCache moves its least recently used entry
	 * into bitmapCache once it holds more than 10.
	 */
	private final HashMap<String, Bitmap> memoryCache = new BitmapLruCache(this, 5, 0.75f, true);
	private static volatile BeldelinAdView instance;
	
	private RelativeLayout adContainer;
	
	private RelativeLayout adLayout;
	
	/**
	 * Counter for view ids, so that the close button can align itself to the view being shown.
	 * setup resets it to 0.
	 */
	private int viewIdCounter;
	
	/**
	 * Handler() binds to the looper of the constructing thread, so the first load call must run on
	 * a looper thread, normally the UI thread.
	 */
	Handler handler = new Handler();
	
	Runnable rotationTask = new AdRotationTask(this);
	
	int state;
	int loadState;
	/**
	 * Total of the polling intervals AdRotationTask has added, used for its 5000 ms timeout.
	 */
	int elapsedMs;
	
	ArrayList<ListItemHolder> adItems;
	int currentIndex;
		
	int screenWidth;
	int screenHeight;
	
	Activity activity;
	
	/**
	 * Looks up the key first in memoryCache, refreshing its recency, and then in bitmapCache. A
	 * soft entry whose bitmap was collected is removed. Returns null when neither cache has the
	 * bitmap.
	 */
	Bitmap getCachedBitmap(String key) {
		// First try the hard reference cache
        synchronized (memoryCache) {
            final Bitmap bitmap = memoryCache.get(key);
            if (bitmap != null) {
                // Bitmap found in hard cache
                // Move element to the most recent position, so that it is removed last
            	memoryCache.remove(key);
                memoryCache.put(key, bitmap);
                return bitmap;
            }
        }

        // Then try the soft reference cache
        SoftReference<Bitmap> bitmapReference = bitmapCache.get(key);
        if (bitmapReference != null) {
            final Bitmap bitmap = bitmapReference.get();
            if (bitmap != null) {
                // Bitmap found in soft cache
                return bitmap;
            } else {
                // Soft reference has been Garbage Collected
            	bitmapCache.remove(key);
            }
        }
        return null;
	}
	
	/**
	 * Creates the volatile singleton with double-checked locking. Every call, including one on an
	 * existing instance, reruns setup, which releases the current popup and rebuilds its state.
	 */
	public static BeldelinAdView load(Context applicationContext, String basePopupUrl, String productId, String...adunitNames) {
		if(instance == null ) {
			synchronized(BeldelinAdView.class) {
				if(instance == null) {
					instance = new BeldelinAdView();
				}
			}
		}
		instance.setup(applicationContext, basePopupUrl, productId, adunitNames);
		return instance;
	}
	
	public BeldelinAdView setup(Context applicationContext, String basePopupUrl, String productId, String... adunitNames) {
		// clear whatever a previous setup left behind
		release();
		
		// The context must be an Activity; any other Context fails this cast.
		activity = (Activity)applicationContext;
		state = STATE_NONE;
		loadState = 0;
		elapsedMs = 0;
		currentIndex = 0;
		viewIdCounter = 0;
		adItems = new ArrayList<ListItemHolder>();
		// This is read before getDeviceUuid stores an id, so null here marks the first setup on
		// this device.
		String deviceId = applicationContext.getSharedPreferences("beldelin_adview", Context.MODE_PRIVATE).getString("device_id", null);
		// A non-empty productId is saved for later calls. A null or empty one is replaced by the
		// saved value, or by an empty string if none was saved.
		if(productId != null && !"".equals(productId)) {
			SharedPreferences prefs = applicationContext.getSharedPreferences("beldelin_adview", Context.MODE_PRIVATE);
			prefs.edit().putString("productId", productId).commit();
		} else {
			SharedPreferences prefs = applicationContext.getSharedPreferences("beldelin_adview", Context.MODE_PRIVATE);
			productId = prefs.getString("productId", "");
		}
		
		screenHeight = applicationContext.getResources().getDisplayMetrics().heightPixels;
		screenWidth = applicationContext.getResources().getDisplayMetrics().widthPixels;
		
		// fullUrl carries the app details and sendUrl adds the device identifiers. Each action URL
		// below extends sendUrl with its own act value.
		String fullUrl =  basePopupUrl + "?pid=" + productId + "&use_device=" + 
			1 + "&package=" +
			activity.getPackageName() + "&version=" +
			Build.VERSION.RELEASE;
		String sendUrl = fullUrl +
			"&device_num=" + getDeviceUuid(applicationContext) +
			"&mac_addr=" + getWifiMac(applicationContext);
		
		// For ad unit names {"a","b"}, the aids value is a,b.
		startUrl = sendUrl + "&act=" + "client.start" +
			"&area=" + getPhoneState(applicationContext) +
			"&network=" + getNetworkType(applicationContext) +
			"&height=" + screenHeight + "&width=" + screenWidth +
			"&aids=" + TextUtils.join(",", adunitNames);
		
		// The display and click URLs end in ad_id=, so callers append the item's ad id.
		displayUrl = sendUrl + "&act=client.display&ad_id=";
		clickUrl = sendUrl + "&act=client.click&ad_id=";
		setupUrl = sendUrl + "&act=client.setup";
		// report the first setup on this device
		if(deviceId == null)
			sendLog(setupUrl);
		// initialize
		startAdLoad();
		return this;
	}

	/**
	 * This helper and the two like it return an empty string unless the manifest requests the
	 * needed permission.
	 */
	private String getPhoneState(Context context) {
		if (hasPermission(Manifest.permission.READ_PHONE_STATE)){
			return CommonUtils.readPhoneState(context);
       }
       return "";
	}
	
	/**
	 * Returns the stored device id, or derives one once and stores it. The id is a name-based UUID
	 * from the Android id, or from the serial when READ_PHONE_STATE is requested. Otherwise, or on
	 * any exception, it is a random UUID. If the shared id is seen without that permission,
	 * nothing is stored and an empty string is returned.
	 */
	private String getDeviceUuid(Context context) {
		UUID uuid = null;
		SharedPreferences prefs = context.getSharedPreferences("beldelin_adview", Context.MODE_PRIVATE);
		String fuid = prefs.getString("device_id", null);
		
		if(fuid != null){
			uuid = UUID.fromString(fuid);
		} else {
			String androidId = CommonUtils.readAndroidId(context);
			try{
				// 9774d56d682e549c is the android id shared by many devices
				if (!"9774d56d682e549c".equals(androidId)) {
	                uuid = UUID.nameUUIDFromBytes(androidId.getBytes("utf8"));
		        } else {
		           if (hasPermission(Manifest.permission.READ_PHONE_STATE)) {
		                String deviceId = CommonUtils.readSerialNumber(context);
		                if (deviceId != null) {
		                    uuid = UUID.nameUUIDFromBytes(deviceId.getBytes("utf8"));
		                } else {
		                	uuid = UUID.randomUUID();
		                }
		           }
		        }
			} catch(Exception e) {
				uuid = UUID.randomUUID();
			}
			if (uuid != null) {
				prefs.edit().putString("device_id", uuid.toString()).commit();
			}
		}
		return uuid != null ? uuid.toString() : "";
	}

	private String getWifiMac(Context context) {
		if (hasPermission(Manifest.permission.ACCESS_WIFI_STATE)){
			return CommonUtils.readWifiMac(context);
       }
       return "";
	}
	
	private String getNetworkType(Context context) {
		if (hasPermission(Manifest.permission.ACCESS_NETWORK_STATE)){
			return CommonUtils.readNetworkType(context);
       }
       return "";
	}
	
	/**
	 * Checks only whether the manifest requests the permission, not whether it is granted. A
	 * missing package or a null list gives false.
	 */
	private boolean hasPermission(String permission) {
        try {
            PackageManager pm = activity.getPackageManager();
            String packageName = activity.getPackageName();
            int flags = PackageManager.GET_PERMISSIONS;
            PackageInfo packageInfo = pm.getPackageInfo(packageName, flags);
            String[] permissionsArray = packageInfo.requestedPermissions;
            if (permissionsArray == null) {
                return false;
            }
            for (String p : permissionsArray) {
                if (p.equals(permission)) {
                    return true;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return false;
    }
	
	/**
	 * Sends a GET on a new thread for each call. The response is ignored.
	 */
	void sendLog(String url) {
		Thread t = new LogThread(this, url);
		t.start();
	}
	
	private void startAdLoad() {
		// Runs only while loadState is 0, so a second call does nothing until setup resets it.
		if(loadState == STATE_NONE) {
			loadState = STATE_INIT;
			AdFetchTask task = new AdFetchTask(this);
			executor.execute(task);
		}
	}
	
	/**
	 * Queues one AdImageLoadTask per item. They run concurrently, so image keys appear in any
	 * order.
	 */
	final void startImageLoads() {
		if(adItems == null || adItems.size() < 1) {
			return;
		}
		try {
			for(int i = 0, size = adItems.size(); i < size; i++) {
				ListItemHolder item = adItems.get(i);
				AdImageLoadTask task = new AdImageLoadTask(this, item);
				executor.execute(task);
			}
		}
		catch(Exception e){
		}
	}
	
	/**
	 * Returns a cache key made from a hash of the URL plus its extension; for a URL ending in .png
	 * the key ends in .png. The image is read from the stored file when that file is newer than
	 * lastUpdateTime. Otherwise it comes from the network and is saved to storage first when
	 * storage is writable. Returns null when decoding or IO fails.
	 */
	String downloadImage(String imageUrl, long lastUpdateTime) {
		String imgUrl = CommonUtils.hashUrl(imageUrl) + imageUrl.substring(imageUrl.lastIndexOf("."));
		// a memory cache by URL, so downloads will be saved and shared among instances, threads
		if(memoryCache.get(imgUrl) == null) {
			// cache to file system flag
			boolean writable = canCacheToStorage();
			File dir = new File(Environment.getExternalStorageDirectory()+ "/beldelin/adimg/");
			if (writable && !dir.exists()) {
				writable = dir.mkdirs();
			}
			FileOutputStream fos;
			File file = new File(dir, imgUrl);
			Bitmap bitmap = null;
			try {
				InputStream is;
				// lastModified is in milliseconds while lastUpdateTime is compared in seconds. For
				// example, a file modified at 1500000 ms counts as newer than lastUpdateTime 1000.
				if(isExternalStorageReadable() && file.exists() && file.lastModified()/1000 > lastUpdateTime) {
					// the cached file is newer than the ad, read it directly
					is = new BufferedInputStream(new FileInputStream(file));
				} else {
		            URL url = new URL(imageUrl);
		            is = url.openStream();
		            // A missing file has lastModified 0, so it is downloaded and written whenever
		            // lastUpdateTime is positive. When lastUpdateTime is 0, the network stream is
		            // decoded directly.
		            if(writable && file.lastModified()/1000 < lastUpdateTime) {
		                fos = new FileOutputStream(file);
		  
		                int length = -1;
		                // Read the bits from the server, write it out to the file system
		                byte[] buffer = new byte[1024];
		                while ((length = is.read(buffer)) != -1) {
		                    fos.write(buffer, 0, length);
		                }
		                
		                // The network stream is closed and the saved copy is reopened, so decoding
		                // reads from storage.
		                fos.close();
		                is.close();
		                is = new BufferedInputStream(new FileInputStream(file));
		            }
		            else {
			            is = new BufferedInputStream(is); 
		            }
				}
	            CommonUtils.log("com.beldelin.platform.android.BeldelinAdView", "End loading images:" + imageUrl );   
	            BitmapFactory.Options sbfo = new BitmapFactory.Options();
	            sbfo.inJustDecodeBounds=false;
	            // The bitmap is decoded at full size, with no subsampling.
	            sbfo.inSampleSize = 1;
	            sbfo.inPurgeable=true;
	            sbfo.inInputShareable=true;
	            bitmap = BitmapFactory.decodeStream(is,null,sbfo);
	            CommonUtils.log("com.beldelin.platform.android.BeldelinAdView", "End decodeStream:" + bitmap );   
	            is.close();
	            // A failed decode deletes the saved file, so the next call downloads the image
	            // again.
	            if(bitmap == null) {
	                if(writable && file.exists()) {
	                    file.delete();
	                }
		        }
	            
		        if(bitmap != null) {
		        	if(!memoryCache.containsKey(imgUrl)) {
		        		// The lock matches getCachedBitmap, which reorders this map from the
		        		// rotation thread.
		        		synchronized(memoryCache) {
		        			memoryCache.put(imgUrl, bitmap);
		        		}
		        	}
		        	
		        }
			} catch (MalformedURLException e) {
                CommonUtils.log("com.beldelin.platform.android.BeldelinAdView", "getBitmapFromUrl : MalformedURLException");      
			} catch (IOException e) { 
                CommonUtils.log("com.beldelin.platform.android.BeldelinAdView", "getBitmapFromUrl : IOException");             
            }
			// A null key leaves the item without an image, so the rotation skips it.
			if(bitmap == null) {
				imgUrl = null;
			}
		}
		return imgUrl;
	}
	
	/**
	 * Read-only media also counts, because only reads follow this check.
	 */
	private boolean isExternalStorageReadable() { 
        String state = Environment.getExternalStorageState();  
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;  
        }
        else if(Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)){
        	return true;
        }
        return false;  
	} 
	
	/**
	 * Writing needs both the requested permission and storage that is mounted writable.
	 */
	private boolean canCacheToStorage() {
		boolean writable = hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		String state = Environment.getExternalStorageState();  
        if (writable && Environment.MEDIA_MOUNTED.equals(state)) {
            return true;  
        } 
        return false;  
	}
	
	/**
	 * Action 1 sets STATE_DISPLAY and shows the page inside the popup with JavaScript enabled. On
	 * its next tick AdRotationTask sees a state above STATE_INIT and calls release. Any other
	 * action starts an ACTION_VIEW activity for the URL.
	 */
	void handleAction(int action, String url) {
		// 1: open in an embedded web view, otherwise hand the url to another app
		if(action == 1) {
			state=STATE_DISPLAY;
			
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            WebView wv = new WebView(activity);
            wv.setVerticalScrollBarEnabled(false);
            wv.setHorizontalScrollBarEnabled(false);
            wv.setWebViewClient(new WebViewClient());
            wv.getSettings().setJavaScriptEnabled(true);
            wv.setLayoutParams(lp);
            wv.getSettings().setSavePassword(false);
            wv.getSettings().setPluginState(WebSettings.PluginState.ON);
            wv.loadUrl(url);            
            // Gravity 0 leaves the container's earlier gravity in place.
            showAdView(wv, 0);
		} else {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            activity.startActivity(intent);
        }
	}
	
	/**
	 * Wraps the view and a close button in a new adLayout, replaces the container's content with
	 * it and adds the container to the activity. Any exception is swallowed.
	 */
	void showAdView(View iv, int gravity) {
		try {
			// The container is reused across calls and is dropped only by release.
			if(adContainer == null) {
				adContainer = new RelativeLayout(activity);
			}
			adLayout = new RelativeLayout(activity);
			adLayout.setLayoutParams(new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.FILL_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT));
			adLayout.setHorizontalGravity(Gravity.CENTER_HORIZONTAL);
			adLayout.setVerticalGravity(Gravity.CENTER_VERTICAL);
			
            RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(
                     RelativeLayout.LayoutParams.WRAP_CONTENT,
                     RelativeLayout.LayoutParams.WRAP_CONTENT);
            // A view can have only one parent, so the reused image view is detached from its
            // previous layout before it is added again.
            if(iv.getParent() != null) {
                ((ViewGroup)iv.getParent()).removeView(iv);
            }
            adLayout.addView(iv, rl);

			// adding a close button
			iv.setId(++viewIdCounter);
            RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(
            		 CommonUtils.toPx(activity, 30.0f),
            		 CommonUtils.toPx(activity, 30.0f));
            closeParams.addRule(RelativeLayout.ALIGN_RIGHT, iv.getId());
            
            Button btn = new Button(activity);
            btn.setBackgroundResource(android.R.drawable.btn_dialog);
            btn.getBackground().setAlpha(200);
            btn.setGravity(Gravity.CENTER);
            btn.setOnClickListener(new CloseClickListener(BeldelinAdView.this));
            adLayout.addView(btn, closeParams);
            
            if(gravity > 0) {
            	adContainer.setGravity(gravity);
            }
            adContainer.removeAllViews();
            adContainer.addView(adLayout);
			adContainer.setVisibility(View.VISIBLE);
            // Only the first call after the container is created attaches it. After that the
            // container already has a parent, so this add throws, and the catch leaves the content
            // swapped in above on screen.
            activity.addContentView(adContainer, new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.FILL_PARENT,
                    RelativeLayout.LayoutParams.FILL_PARENT));
		} catch (Exception e) {
		}
    }

	/**
	 * Posts the first rotation tick, which runs on the handler's looper thread.
	 */
	public void start() {
		handler.post(rotationTask);
	}
	
	/**
	 * Detaches and drops the container, empties adItems and cancels pending rotation ticks. setup
	 * calls this before any field is set, so each step checks for null first.
	 */
	public void release() {
		if(adContainer != null) {
			adContainer.removeAllViews();
			adContainer.setVisibility(View.GONE);
	        try {
		        if(adContainer.getParent() != null){
		        	ViewGroup parent = (ViewGroup)adContainer.getParent();
	                parent.removeView(adContainer);
	            }
			} catch (Exception e) {
			}
		    adContainer = null;
		}
		if(adItems != null) {
			adItems.clear();
		}
        if(rotationTask != null) {
        	handler.removeCallbacks(rotationTask);
        }
        // STATE_START is above STATE_INIT, so a tick that is already running releases again and
        // does not repost.
        state = STATE_START;
        System.gc();
	}

	/**
	 * setup builds this URL and sends it only on the first setup on a device.
	 */
	private String setupUrl;
	String displayUrl;
	String clickUrl;
	String startUrl;
}
