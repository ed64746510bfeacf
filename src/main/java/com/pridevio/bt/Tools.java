/*
 * Static helpers that a Unity-hosted Android game calls for device and memory details, asset and
 * file reading, a layered key/value config, links into other apps, exit and restart, zip
 * extraction, screenshots and permissions. Most methods reach the host through
 * UnityPlayer.currentActivity or the static GameActivity fields, so they need that activity to
 * exist before they are called. GetAppConfig loads two static maps on its first call and keeps
 * them for the life of the process, with the external file taking priority over the bundled asset.
 * The methods ending in ForLua wrap boolean checks as the strings "true" or "false".
 */
package com.pridevio.bt;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.unity3d.player.UnityPlayer;
import com.pridevio.bt.jarsetting.ConfigSource;
import com.pridevio.bt.jarsetting.JarSettingConfig;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

//通用工具类
public class Tools {
	public static String GetIMEI() {
		return GetIMEI2();
	}

	/**
	 * Returns an identifier kept in MYIMEI.txt under the external app directory. When the file is
	 * missing, a random UUID is created, written there and returned, so later calls give the same
	 * value for as long as the file survives. The file's whole content is returned untrimmed, and
	 * any exception returns "error".
	 */
	public static String GetIMEI2() {
		try
		{
			String path = GetExternalPath(GetActivity()) + "/MYIMEI.txt";
			Logger("MYIMEI.txt PATH:"+path);
			if(path != null)
			{
				File file = new File(path);
				//尝试从sdcard里面读取IMEI，成功则返回
				if (file.exists())
				{
					FileInputStream fis = new FileInputStream(file);
					// The buffer is sized from the file length so that one read can take the whole
					// stored identifier.
					byte[] buffer = new byte[(int) file.length()];
					fis.read(buffer);
					fis.close();
					String imei = new String(buffer);
					Logger("MYIMEI:"+imei);
					return imei;
				}
			}

			//读取失败，使用新的UUID作为IMEI，并写入到外部存储中
			String imei = UUID.randomUUID().toString();
			FileOutputStream fos = new FileOutputStream(path);
			fos.write(imei.getBytes());
			fos.close();
			Logger("[new]MYIMEI:"+imei);
			return imei;
		}catch (Exception e)
		{
			Logger(e.toString());
			return "error";
		}

	}

	public static String GetPlatformVersion()
	{
		return android.os.Build.MODEL;
	}

	public static String GetAndroidVersion()
	{
		return android.os.Build.VERSION.SDK;
	}

	public static String GetAndroidVersion2()
	{
		return android.os.Build.VERSION.RELEASE;
	}

	/**
	 * Unity's current activity. Every helper that calls this uses the result directly, so Unity
	 * must have set it first.
	 */
	public  static Activity GetActivity()
	{
		return UnityPlayer.currentActivity;
	}

	/**
	 * Free bytes on the data partition; GetROMTotalSpace reports the same partition's capacity.
	 */
	public static long GetROMFreeSpace() {
		return Environment.getDataDirectory().getFreeSpace();
	}

	public static long GetROMTotalSpace() {
		return Environment.getDataDirectory().getTotalSpace();
	}

	/**
	 * availMem and totalMem come from ActivityManager.MemoryInfo and are in bytes.
	 */
	public static long GetRAMFreeSpace() {
		ActivityManager.MemoryInfo mInfo = new ActivityManager.MemoryInfo();
		Activity act =  GetActivity();
		ActivityManager am = (ActivityManager) act.getSystemService(Context.ACTIVITY_SERVICE);
		am.getMemoryInfo(mInfo);
		return mInfo.availMem;
	}

	public static long GetRAMTotalSpace() {
		ActivityManager.MemoryInfo mInfo = new ActivityManager.MemoryInfo();
		Activity act =  GetActivity();
		ActivityManager am = (ActivityManager) act.getSystemService(Context.ACTIVITY_SERVICE);
		am.getMemoryInfo(mInfo);
		return mInfo.totalMem;
	}

	/**
	 * Opens and closes the asset only to test that it is readable. Any IOException, including a
	 * missing asset, gives false.
	 */
	public static boolean CheckOpenAssetFile(String assetFileName) {
		Activity act =  GetActivity();
		try {
			//测试可读，则返回
			InputStream is = act.getAssets().open(assetFileName);
			is.close();
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Counts the bytes by reading one at a time to the end of the stream, so the cost grows with
	 * the asset's size. Returns 0 for an empty asset and -1 on IOException. GetAppConfig and
	 * ReadAssetFile use the overload that takes a Context to size their buffers before opening the
	 * asset a second time.
	 */
	public static int GetAssetFileLength(String assetFileName) {
		Activity act =  GetActivity();
		try {
			InputStream is = act.getAssets().open(assetFileName);
			int cnt =0;
			while (is.read() >= 0)
			{
				cnt++;
			}
			is.close();
			return cnt;
		} catch (IOException e) {
			return -1;
		}
	}

	public static int GetAssetFileLength(Context ctx,String assetFileName) {
		try {
			InputStream is = ctx.getAssets().open(assetFileName);
			int cnt =0;
			while (is.read() >= 0)
			{
				cnt++;
			}
			is.close();
			return cnt;
		} catch (IOException e) {
			return -1;
		}
	}

	public static void Logger(String text)
	{
		Log.i("com.pridevio", text);
	}

	/**
	 * getExternalFilesDir("") ends in "/files". replaceAll removes every "/files" in the path, so
	 * ".../Android/data/pkg/files" becomes ".../Android/data/pkg". GetInternalPath applies the
	 * same rule to getFilesDir().
	 */
	public static String GetExternalPath(Context ctx)
	{
		File file = ctx.getExternalFilesDir("");
		return file.toString().replaceAll("/files", "");
	}

	public static String GetInternalPath(Context ctx)
	{
		File file = ctx.getFilesDir();
		return file.toString().replaceAll("/files", "");
	}

	/**
	 * Looks for the relative path under the external directory first and then the internal one, so
	 * path should begin with "/". Returns null when neither file exists.
	 */
	public static String GetLocalFileRealPath(Context ctx,String path)
	{
		String futurePath = GetExternalPath(ctx) + path;
		if (new File(futurePath).exists())
		{
			return futurePath;
		}
		futurePath = GetInternalPath(ctx) + path;
		if (new File(futurePath).exists())
		{
			return futurePath;
		}
		return null;
	}

	/**
	 * Parsed config maps. Null means not yet loaded. Once a map is assigned it is never reloaded,
	 * even if loading it then fails.
	 */
	private static HashMap<String,String> _waiConfig = null;
	private static HashMap<String,String> _neiConfig = null;

	public static String GetAppConfig(Context ctx,String key,String defaultValue)
	{
		try
		{
			if (_waiConfig == null) {
				//读取外部存储的配置
				_waiConfig = new HashMap<String, String>();
				String jsonPath = GetLocalFileRealPath(ctx, "/AppConfig.json");
				if (jsonPath != null) {
					Logger("Appconfig 读取外部文件");
					File file = new File(jsonPath);
					FileInputStream fis = new FileInputStream(file);
					byte[] buffer = new byte[(int) file.length()];
					fis.read(buffer);
					fis.close();
					// Lines are split on the system line separator. Trimming each line removes a
					// trailing "\r" left by "\r\n" line endings.
					String[] vs = new String(buffer).split(System.getProperty("line.separator"));
					for (int i = 0; i < vs.length; i++) {
						String text = vs[i];
						text = text.trim();
						if (!text.startsWith("#")) {
							String[] kvs = text.split(":", 2);
							if (kvs.length >= 2) {
								_waiConfig.put(kvs[0], kvs[1]);
							}
						}
					}
				}
			}

			if (_neiConfig == null)
			{
				// The map is assigned before the asset is opened. If the asset is missing, the map
				// stays empty for good, and that first call returns defaultValue without looking
				// in either map.
				_neiConfig = new HashMap<String,String>();
				//读取内部存储的配置
				Logger("Appconfig 读取内部文件");
				InputStream is =ctx.getAssets().open("AppConfig.json");
				// The length comes from a separate full pass over the asset, and the bytes are
				// then taken with a single read of that length.
				int len = Tools.GetAssetFileLength(ctx,"AppConfig.json");
				byte[] bytes = new byte[len];
				is.read(bytes,0,len);
				is.close();
				String[] vs = new String(bytes).split(System.getProperty("line.separator"));
				for (int j = 0 ; j < vs.length;j++)
				{
					String text = vs[j];
					text = text.trim();
					if (!text.startsWith("#"))
					{
						String[] kvs = text.split(":", 2);
						if (kvs.length >= 2)
							_neiConfig.put(kvs[0],kvs[1]);
					}
				}
			}

			// A key in the external file overrides the same key in the bundled asset. If neither
			// has it, defaultValue is returned.
			if ( _waiConfig.containsKey(key))
			{
				String res = _waiConfig.get(key);
				Logger("Appconfig key:"+key +" 拿外部数据:"+ res);
				return res;
			}
			if (_neiConfig.containsKey(key))
			{
				String res = _neiConfig.get(key);
				Logger("Appconfig key:"+key +" 拿内部数据:"+res);
				return res;
			}
			Logger("Appconfig key:"+key+" 使用default:"+defaultValue);
			return defaultValue;
		}catch (Exception e)
		{
			Logger(e.toString());
		}
		return defaultValue;
	}

	/**
	 * Uses GameActivity.InstanceceContext rather than Unity's activity.
	 */
	public static String GetAppConfig(String key,String defaultValue)
	{
		return GetAppConfig(GameActivity.InstanceceContext,key,defaultValue);
	}

	/**
	 * Sizes the buffer with GetAssetFileLength and fills it with one read. A missing asset gives
	 * length -1, so creating the array throws; that exception is caught, logged, and null is
	 * returned.
	 */
	public static byte[] ReadAssetFile(Context ctx, String filename){
		try {
			InputStream is = ctx.getAssets().open(filename);
			int len = Tools.GetAssetFileLength(ctx,filename);
			byte[] buff = new byte[len];
			is.read(buff, 0, len);
			is.close();
			return buff;
		} catch (Exception e) {

			Logger(e.toString());
			return null;
		}

	}

	/**
	 * Returns 0 if the package cannot be found.
	 */
	public static int GetVersionCode() {
		Activity context = GetActivity();

		PackageManager manager = context.getPackageManager();
		try {
			PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
			return info.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return 0;
	}

	public static int GetScreenSizeWidth(Activity act)
	{
		DisplayMetrics outMetrics = new DisplayMetrics();
		act.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		return outMetrics.widthPixels;
	}


	public static int GetScreenSizeHight(Activity act)
	{
		DisplayMetrics outMetrics = new DisplayMetrics();
		act.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		return outMetrics.heightPixels;
	}

	public static String GetCompany()
	{
		return Build.BRAND;
	}


	/**
	 * Cached after the first successful or failed read, so /proc/cpuinfo is read at most once.
	 */
	private static String cpuName;
	/**
	 * 获取cpu型号
	 */
	public static String getCpuName() {
		if (cpuName != null) {
			return cpuName;
		}
		try {
			FileReader fr = new FileReader("/proc/cpuinfo");
			BufferedReader br = new BufferedReader(fr);
			String text = br.readLine();
			br.close();
			// Takes the first line of /proc/cpuinfo and keeps the text after the first colon and
			// its whitespace, so "name :  X" becomes "X". A line with no colon makes array[1]
			// throw, which selects the fallback string.
			String[] array = text.split(":\\s+", 2);
			cpuName = array[1];
		} catch (Exception e) {
			cpuName = "未知cpu型号";
		}
		return cpuName;
	}


	/**
	 * Time.month counts from 0, hence the +1. Month and day are padded to two digits, so month 2
	 * with monthDay 5 ends in "-03-05". The year is not padded.
	 */
	public static String FormatDate(Time t)
	{
		return t.year + "-" + (t.month + 1 < 10 ?  ("0"+(t.month + 1)): t.month + 1) + "-" + (t.monthDay < 10 ? ("0" + t.monthDay) : t.monthDay);
	}

	/**
	 * Pads each field to two digits, so 9, 5 and 30 give "09:05:30".
	 */
	public static String FormaTime(Time t)
	{
		return (t.hour < 10 ?  ("0"+t.hour): t.hour) + ":" + (t.minute < 10 ? ("0" + t.minute) : t.minute) +":"+(t.second < 10 ? ("0" + t.second) : t.second);
	}

	//检查是否安装QQ
	public static boolean isQQClientAvailable() {
		final PackageManager packageManager = GetActivity().getPackageManager();
		List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
		if (pinfo != null) {
			for (int i = 0; i < pinfo.size(); i++) {
				String pn = pinfo.get(i).packageName;
				if (pn.equalsIgnoreCase("com.tencent.qqlite")
						|| pn.equalsIgnoreCase("com.tencent.mobileqq")) {
					return true;
				}
			}
		}
		return false;
	}

	public static String isQQClientAvailableForLua()
	{
		if (isQQClientAvailable())
			return "true";
		return "false";
	}

	/**
	 * True when at least one activity can handle the intent.
	 */
	public static boolean isValidIntent( Context context,Intent intent)
	{
		return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
	}

	/**
	 * Launches only after isValidIntent confirms that some app handles the URI; otherwise it only
	 * logs the URI.
	 */
	public static void AddQQFriend(String uid)
	{
		//联系人
		String url = "mqqwpa://im/chat?chat_type=wpa&uin="+uid;
		Activity act = GetActivity();
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		if (isValidIntent(act,intent)) {
			act.startActivity(intent);
		}else
		{
			Logger("URI无效："+url);
		}
	}

	/**
	 * The key is appended without encoding to the end of an already encoded URL parameter. The
	 * intent is started without a resolve check, so startActivity throws if no app handles the
	 * URI.
	 */
	public static void AddQQQun(String key)
	{
		Intent intent = new Intent();
		intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
		GetActivity().startActivity(intent);
	}

	/**
	 * Sets the clipboard from the UI thread, with the label "playerId".
	 */
	public  static void CopyTextToClipboard(final String text)
	{
		final Activity act = GetActivity();
		act.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ClipboardManager cm = (ClipboardManager)act.getSystemService(Context.CLIPBOARD_SERVICE);
				ClipData mClipData = ClipData.newPlainText("playerId", text);
				cm.setPrimaryClip(mClipData);
			}
		});
	}

	public static void OpenUrlWithBroswer(String url)
	{
		Uri url2 = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW,url2);
		GameActivity.InstanceceActivity.startActivity(intent);
	}

	/**
	 * True when the app targets API 23 (M) or higher, the level from which dangerous permissions
	 * are granted at runtime.
	 */
	public static boolean CheckHasGreater22(Activity act)
	{
		return act.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M;
	}

	/**
	 * Replaces any existing content (append is false) with the text encoded as GBK. createNewFile
	 * does not create missing parent directories. Any failure is only logged.
	 */
	public static void WriteFile(String filename,String cont)
	{
		try {
			File file = new File(filename);
			if (!file.exists()) {
				file.createNewFile();
			}

			FileOutputStream stream = new FileOutputStream(file, false);
			byte[] bytes = cont.getBytes("gbk");
			stream.write(bytes);
			stream.flush();
			stream.close();
		}catch (Exception e)
		{
			Logger(e.toString());
		}
	}

	/**
	 * 获取包名
	 */
	public static String GetPackageName() {
		try {
			Context context = GameActivity.InstanceceContext;
			PackageManager manager = context.getPackageManager();
			PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
			return info.packageName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}


	public static void OpenSysSetting()
	{
		Intent sysSettingIntent = new Intent(Settings.ACTION_SETTINGS);//系统设置意图
		GameActivity.InstanceceActivity.startActivity(sysSettingIntent);
	}

	public static String GetApplicationMetaData(String key)
	{
		return GetApplicationMetaData(GameActivity.InstanceceActivity,key);
	}

	/**
	 * Tries the value as a string first. Otherwise it reads an int, and because getInt returns 0
	 * for a missing key or a value of another type, such keys come back as "0".
	 */
	public static String GetApplicationMetaData(Activity ctx,String key)
	{
		try
		{
			ApplicationInfo appInfo = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
			String res = appInfo.metaData.getString(key);
			if (res == null)
			{
				res = appInfo.metaData.getInt(key) + "";
			}
			Logger("GetApplicationMetaData name:"+key+"   meta-data:"+res);
			return res;
		}catch (PackageManager.NameNotFoundException e)
		{
			Logger(e.toString());
		}
		return "";
	}

	/**
	 * 获取Manifest里活动的meta-data
	 */
	public static String GetGameActivityMetaData(String key) {
		try {
			int flags = PackageManager.GET_META_DATA;
			ActivityInfo actinfo = GameActivity.InstanceceActivity.getPackageManager()
					.getActivityInfo(GameActivity.InstanceceActivity.getComponentName(), flags);


			//读取 meta-data 中键key的值
			String msg = actinfo.metaData.getString(key);
			Logger("GetGameActivityMetaData name:"+key+"   meta-data:"+msg);

			return msg;
		} catch (Exception e) {
			Logger(e.toString());
		}
		return "";
	}


	/**
	 * Shows the exit dialog, where confirming calls KillGame and cancelling only closes the
	 * dialog.
	 */
	public static void  ExitGame() {
		ExitGame(new ICommonCallback() {
			@Override
			public void Callback() {
				KillGame();
			}
		}, null);
	}

	public interface ICommonCallback {
		void Callback();
	}

	/**
	 * Dialog texts come from GetAppConfig, with the given defaults. Either callback may be null.
	 * The positive button relies on AlertDialog closing itself, while the negative button runs its
	 * callback and then dismisses the dialog.
	 */
	public static void ExitGame(final ICommonCallback okcb, final ICommonCallback cancelcb) {

		String str_title = Tools.GetAppConfig("exitGameStrTitle","退出游戏");
		String str_ctx = Tools.GetAppConfig("exitGameStrContent","您真的要退出游戏吗?");
		String str_yes = Tools.GetAppConfig("exitGameStrSureStr","是的");
		String str_cancel = Tools.GetAppConfig("exitGameStrCancelStr","再玩玩");

		new AlertDialog.Builder(GameActivity.InstanceceContext)
				.setTitle(str_title)
				.setMessage(str_ctx)
				// 设置确定按钮
				.setPositiveButton(str_yes, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (okcb != null)
							okcb.Callback();
					}
				})
				.setNegativeButton(str_cancel, new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (cancelcb != null)
							cancelcb.Callback();
						dialog.dismiss();
					}
				}).show();
	}

	/**
	 * Finishes the activity and then kills the process. System.exit runs only if killProcess
	 * returns.
	 */
	public static void KillGame()
	{
		GameActivity.InstanceceActivity.finish();
		android.os.Process.killProcess(android.os.Process.myPid());//结束进程之前可以把你程序的注销或者退出代码放在这段代码之前，
		System.exit(0);
	}

	/***
	 * 解压缩zip到指定的路径
	 */
	public static void UnZipFile(String zipFileString, String outPathString) throws Exception {

		Logger("解压缩zip文件，源文件地址：" + zipFileString+" 保存地址:" + outPathString);

		try (ZipInputStream inZip = new ZipInputStream(new FileInputStream(zipFileString))) {

			ZipEntry zipEntry;

			String szName = "";

			while ((zipEntry = inZip.getNextEntry()) != null) {

				szName = zipEntry.getName();

				if (!(new File(outPathString, szName).getCanonicalPath() + File.separator).startsWith(new File(outPathString).getCanonicalPath() + File.separator)) {
					throw new IOException("zip entry outside " + outPathString + ": " + szName);
				}

				// Directory entries end in "/", which is dropped before mkdirs. A file entry's
				// parent directory must already exist, because createNewFile does not create it.
				if (zipEntry.isDirectory()) {

					// strip the trailing separator to get the folder name

					szName = szName.substring(0, szName.length() - 1);

					File folder = new File(outPathString + File.separator + szName);

					folder.mkdirs();

				} else {

					File file = new File(outPathString + File.separator + szName);

					file.createNewFile();

					// get the output stream of the file

					try (FileOutputStream out = new FileOutputStream(file)) {

						int len;

						byte[] buffer = new byte[1024];

						// read (len) bytes into buffer

						while ((len = inZip.read(buffer)) != -1) {

							// write (len) byte from buffer at the position 0

							out.write(buffer, 0, len);

							out.flush();

						}

					}

				}

			}

		}

	}

	/**
	 * Uses the same extraction and path check as UnZipFile, but on a stream the caller supplies.
	 * Closing inZip also closes that stream.
	 */
	public static void UnZipSteam( InputStream zipFileString, String outPathString) throws Exception {

		try (ZipInputStream inZip = new ZipInputStream(zipFileString)) {

			ZipEntry zipEntry;

			String szName = "";

			while ((zipEntry = inZip.getNextEntry()) != null) {

				szName = zipEntry.getName();

				if (!(new File(outPathString, szName).getCanonicalPath() + File.separator).startsWith(new File(outPathString).getCanonicalPath() + File.separator)) {
					throw new IOException("zip entry outside " + outPathString + ": " + szName);
				}

				if (zipEntry.isDirectory()) {

					// strip the trailing separator to get the folder name

					szName = szName.substring(0, szName.length() - 1);

					File folder = new File(outPathString + File.separator + szName);

					folder.mkdirs();

				} else {

					File file = new File(outPathString + File.separator + szName);

					file.createNewFile();

					// get the output stream of the file

					try (FileOutputStream out = new FileOutputStream(file)) {

						int len;

						byte[] buffer = new byte[1024];

						// read (len) bytes into buffer

						while ((len = inZip.read(buffer)) != -1) {

							// write (len) byte from buffer at the position 0

							out.write(buffer, 0, len);

							out.flush();

						}

					}

				}

			}

		}

	}

	/**
	 * Returns the asset names directly under path, joined by commas, or "" on error.
	 */
	public static String GetAssetFileList(String path) {
		try {
			String[] files=GameActivity.InstanceceContext.getAssets().list(path);
			String ss = String.join(",",files);
			Logger("GetAssetFileList 入参:"+path + " 返回:"+ss);
			return ss;
		}catch (Exception e)
		{
			Logger(e.toString());
		}
		return "";
	}

	//检查微信是否安装
	public static boolean isWeixinAvilible() {
		final PackageManager packageManager = GameActivity.InstanceceContext.getPackageManager();
		List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
		if(pinfo != null){
			for(int i = 0; i < pinfo.size(); i++){
				String pn = pinfo.get(i).packageName;
				if(pn.equals("com.tencent.mm")){
					return true;
				}
			}
		}
		return false;
	}

	public static String isWeixinAvilibleForLua()
	{
		if (isWeixinAvilible())
			return "true";
		return "false";
	}

	public static boolean checkAliPayInstalled() {
		return checkInstalledByScheme("alipays://platformapi/startApp");
	}
	public static String checkAliPayInstalledForLua() {
		if (checkAliPayInstalled())
			return "true";
		return "false";
	}


	/**
	 * An app counts as installed when some activity resolves a VIEW intent for the scheme URI.
	 */
	public static  boolean checkInstalledByScheme(String scheme) {
		Uri uri = Uri.parse(scheme);
		Intent it = new Intent(Intent.ACTION_VIEW, uri);
		return it.resolveActivity(GameActivity.InstanceceContext.getPackageManager()) != null;
	}

	public static String checkInstalledBySchemeForLua(String scheme)
	{
		if (checkInstalledByScheme(scheme))
			return "true";
		return "false";
	}

	/**
	 * 屏幕截图并保存到文件
	 */
	public static void ScreenshotAndSave(String filename)
	{
		Bitmap bitmap = Screenshot(GameActivity.InstanceceActivity);
		if (bitmap != null)
		{
			try {
				File file = new File(filename);
				FileOutputStream out = new FileOutputStream(file);
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out); // 压缩图片，PNG是一种无损的压缩方案
				// 确保输出流被关闭
				out.flush();
				out.close();
			} catch (Exception e) {
				Logger(e.toString());
			}
		}
	}

	/**
	 * 屏幕截图，返回bitmap
	 */
	public static Bitmap Screenshot(Activity activity) {
		View decorview = activity.getWindow().getDecorView();
		if (decorview instanceof ViewGroup) {
			ViewGroup vp = (ViewGroup) decorview;
			int c = vp.getChildCount();

			for (int i = 0; i < c; i++) {
				View lv = vp.getChildAt(i);
				Logger(lv.toString());
			}
		}
		decorview.setDrawingCacheEnabled(true);
		decorview.buildDrawingCache();
		Bitmap bitmap = Bitmap.createBitmap(decorview.getDrawingCache());
		decorview.setDrawingCacheEnabled(false);
		return bitmap;
	}

	/**
	 * When JarSettingConfig names AndroidManifest as the source, the value comes from the
	 * "platformSDK" key through GetAppConfig. Otherwise the fixed JarSettingConfig.PlatformSDKName
	 * is returned.
	 */
	public static String GetCurrentPlatformName() {
		if (JarSettingConfig.PlatformSDKNameSource == ConfigSource.AndroidManifest) {
			Logger("PlatformName -> Android manifest 获取");
			return Tools.GetAppConfig("platformSDK", "platformSDK_None");
		}
		else
		{
			Logger("PlatformName -> jarsetting 获取");
			return JarSettingConfig.PlatformSDKName;
		}
	}


	public static int GetCutout()
	{
		return ScreenCutoutUtil.GetDeviceCutout(GetActivity());
	}

	/**
	 * @param time 毫秒
	 */
	//重启应用
	public static void Reboot(String time)
	{
		Activity activity = GetActivity();
		Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
		PendingIntent restartIntent = PendingIntent.getActivity(activity, 0, intent,PendingIntent.FLAG_IMMUTABLE);
		AlarmManager mgr = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
		mgr.set(AlarmManager.RTC, System.currentTimeMillis() + Integer.parseInt(time), restartIntent);
		activity.finish();
		KillGame();
	}

	//保存图片到系统广播通知中，以让系统的图片程序加载到媒体库中
	public static void SaveToBroadcast(String filename,String path)
	{
		try {
			MediaStore.Images.Media.insertImage(GetActivity().getContentResolver(), filename, path, null);
			// 最后通知图库更新

			GetActivity().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(filename)));

		} catch (FileNotFoundException e) {
			e.printStackTrace();
			Logger(e.toString());

		}
	}


	/**
	 * Falls back in order: the value held by TempReceiver, then the sysfs reading, then the
	 * battery temperature. "-1" marks a source with no result.
	 */
	public static String GetCPUTemp()
	{
		/*
		* 使用TempReceiver接收器方式获取
		*   */
		String temp2 = GetCPUTemp2();
		if (temp2 != "-1")
		{
			return temp2;
		}

		/*
		* 再尝试使用sys文件的方式
		*   */
		String temp1 = GetCPUTemp1();
		if (temp1 != "-1")
		{
			return temp1;
		}

		/*
		* 使用电池的温度
		*   */
		return GetBatteryTemp();
	}

	/**
	 * Counts the directories named thermal_zone followed by digits and reads the first line of
	 * thermal_zone0 to thermal_zone(count-1), which assumes the zone numbers have no gaps. If the
	 * directory cannot be listed, listFiles returns null, and the resulting exception is logged.
	 * The method then returns "-1".
	 */
	public static String GetCPUTemp1() {
		BufferedReader bufferedReader = null;
		FileReader fileReader = null;
		try {
			int count = new File("/sys/class/thermal/").listFiles(new FileFilter() {//获取文件个数
				@Override
				public boolean accept(File file) {
					if (Pattern.matches("thermal_zone[0-9]+", file.getName())) {
						return true;
					}
					return false;
				}
			}).length;
			for (int i = 0; i < count; i++) {
				fileReader = new FileReader("/sys/class/thermal/thermal_zone" + i + "/temp");
				bufferedReader = new BufferedReader(fileReader);
				String temp = bufferedReader.readLine();
				bufferedReader.close();
				if (temp != null) {
					Logger("Unknow CPU");
				}
			}
		} catch (Exception e) {
			Logger(e.toString());
		} finally {
			try {
				if (fileReader != null) {
					fileReader.close();
				}
			} catch (Exception e) {
				Logger(e.toString());
			}
			try {
				if (bufferedReader != null) {
					bufferedReader.close();
				}
			} catch (Exception e) {
				Logger(e.toString());
			}
		}
		String temp = "-1";
		Logger("temp:"+temp);
		return temp;
	}

	/**
	 * Returns whatever TempReceiver last stored in its static field. GetBatteryTemp does the same
	 * with BatteryReceiver.
	 */
	public static String GetCPUTemp2() {
		Logger("temp2:"+TempReceiver.TEMP_NOW);
		return TempReceiver.TEMP_NOW;
	}

	public static String GetBatteryTemp() {
		Logger("BatteryTemp:"+BatteryReceiver.TEMP_NOW);
		return BatteryReceiver.TEMP_NOW;
	}

	/**
	 * Replaces the process-wide default HostnameVerifier for later HttpsURLConnection instances.
	 * Verification always fails for the one listed host, and every other host goes to the verifier
	 * that was in place before. Calling this again wraps the previous wrapper.
	 */
	public static void SetHostnameVerifier()
	{
		Logger("SetHostnameVerifier");
		// keep the platform's hostname check for every other host
		final HostnameVerifier defaultVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
		HttpsURLConnection.setDefaultHostnameVerifier(new HostnameVerifier() {
			@Override
			public boolean verify(String s, SSLSession sslSession) {
				if (s.equalsIgnoreCase("www.abcdefghijk.com"))  {
					return false;
				}
				return defaultVerifier.verify(s, sslSession);
			}
		});
	}


	/**
	 * Any exception from PermissionUtil is logged and reported as false.
	 */
	public static boolean CheckHasPermission(String permission)
	{
		try
		{
			return PermissionUtil.hasPermission(GameActivity.InstanceceContext,permission);
		}catch (Exception e)
		{
			Logger(e.toString());
		}
		return  false;
	}

	//请求应用权限
	public static void RequestPermissions(String permission, int requestCode) {
		try
		{
			String[] permissions = new String[]{permission};
			PermissionUtil.requestPermissions(GameActivity.InstanceceActivity,permissions,requestCode);
		}catch (Exception e)
		{
			Logger(e.toString());
		}
	}


	/**
	 * Reads the app's label from its ApplicationInfo and casts it to String.
	 */
	public static String GetApplicationName() {
		PackageManager packageManager = null;
		ApplicationInfo applicationInfo = null;
		try {
			packageManager = GetActivity().getApplicationContext().getPackageManager();
			applicationInfo = packageManager.getApplicationInfo(GetActivity().getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			applicationInfo = null;
		}
		String applicationName =
				(String) packageManager.getApplicationLabel(applicationInfo);
		return applicationName;
	}
}
