package com.belvador.mhsafe.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import com.belvador.mhsafe.paramatable.TaskInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 手机运行信息：进程内存、可用内存、存储容量、CPU
 */
public class TaskUtils {

	/**
	 * 正在运行的进程，task_memory为进程占用的内存(KB)
	 */
	public static List<TaskInfo> getTaskInfos(Context context) {
		List<TaskInfo> taskInfos = new ArrayList<TaskInfo>();
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		if (processes == null) {
			return taskInfos;
		}
		for (ActivityManager.RunningAppProcessInfo process : processes) {
			android.os.Debug.MemoryInfo[] memoryInfos = am.getProcessMemoryInfo(new int[] { process.pid });
			// 系统不给出内存信息的进程不计
			if (memoryInfos == null || memoryInfos.length == 0 || memoryInfos[0] == null) {
				continue;
			}
			TaskInfo taskInfo = new TaskInfo();
			taskInfo.setTask_memory(memoryInfos[0].getTotalPrivateDirty());
			taskInfos.add(taskInfo);
		}
		return taskInfos;
	}

	/**
	 * 系统可用内存(字节)
	 */
	public static long getAvailMem(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo outInfo = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(outInfo);
		return outInfo.availMem;
	}

	/**
	 * 手机内部存储：总计、可用
	 */
	public static String phoneCapacity() {
		return capacity(Environment.getDataDirectory());
	}

	/**
	 * sd卡：总计、可用
	 */
	public static String sdcardCapacity() {
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			return "无sdcard";
		}
		return capacity(Environment.getExternalStorageDirectory());
	}

	private static String capacity(File path) {
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSizeLong();
		long total = stat.getBlockCountLong() * blockSize;
		long avail = stat.getAvailableBlocksLong() * blockSize;
		TextFormat.ByteSize totalSize = TextFormat.formatByte(total);
		TextFormat.ByteSize availSize = TextFormat.formatByte(avail);
		return "总计" + totalSize.getNum() + totalSize.getUnit() + "，可用" + availSize.getNum() + availSize.getUnit();
	}

	/**
	 * CPU名称，取/proc/cpuinfo中的Hardware，没有时取型号
	 */
	public static String getCpuName() {
		String name = "";
		BufferedReader br = null;
		try {
			br = new BufferedReader(new FileReader("/proc/cpuinfo"));
			String line;
			while ((line = br.readLine()) != null) {
				String[] array = line.split(":\\s+", 2);
				if (array.length < 2) {
					continue;
				}
				if (array[0].trim().equals("Hardware")) {
					return array[1];
				}
				if (name.length() == 0 && (array[0].trim().equals("model name") || array[0].trim().equals("Processor"))) {
					name = array[1];
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
				}
			}
		}
		return name.length() > 0 ? name : Build.HARDWARE;
	}

	/**
	 * CPU位数：支持64位ABI时为64，否则32
	 */
	public static int getArchType(Context context) {
		return Build.SUPPORTED_64_BIT_ABIS.length > 0 ? 64 : 32;
	}

}
