/*
 * Estimates per-process CPU use from Linux /proc counters. getCpuUsage keeps a baseline of total
 * CPU time from /proc/stat and of each pid's time from /proc/<pid>/stat, refreshed at most every
 * 15 seconds. It divides each process's growth by the total's growth and scales the result by the
 * core count from countCpuCores. The baseline lives in instance fields, so successive calls on one
 * monitor share it.
 */
package com.nd.hilauncherdev.myphone.mycleaner.cache;

import com.nd.hilauncherdev.kitset.util.StringUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class CpuUsageMonitor {
	/**
	 * Zero makes the first getCpuUsage call always take a baseline.
	 */
	private long lastSampleTime = 0;
	private Map<Integer, Long> lastProcessTimes = new HashMap<Integer, Long>();
	private Long lastTotalCpuTime = Long.valueOf(0);
	private int cpuCount;
	
	public CpuUsageMonitor() {
		super();
		this.cpuCount = countCpuCores();
	}
	
	/**
	 * Sums every token StringUtils.isNumeric accepts on the first /proc/stat line containing
	 * "cpu"; the label and the empty tokens from repeated spaces are skipped. Gives 0 when the
	 * file or line is absent.
	 */
	private Long readTotalCpuTime() {
		String cpuInfoLine = readCpuInfoLine("/proc/stat");
		Long totalTime = Long.valueOf(0);
		if(cpuInfoLine!=null && !cpuInfoLine.equals("")) {
			String[] arr = cpuInfoLine.split(" ");
			if(arr!=null) {
				for(String item : arr) {
					if(item==null || item.equals("")) continue;
					if(StringUtils.isNumeric(item)) {
						totalTime += Long.valueOf(item);
					}
				}
			}
		}
		return totalTime;
	}
	
	private String readCmdline(int pid) {
		String cmdline = execCommand("cat /proc/"+pid+"/cmdline");
		if(cmdline!=null && !cmdline.equals("")) {
			return cmdline.trim();
		}
		else {
			return null;
		}
	}
	
	/**
	 * Exceptions are printed and whatever was read so far is returned, possibly "".
	 */
	private String execCommand(final String cmd) {
		StringBuffer bf = new StringBuffer();
		InputStream is = null;
		try {
			Runtime r = Runtime.getRuntime();
			Process p = r.exec(cmd);
			is = p.getInputStream();
			byte[] buffer = new byte[1024];
			while(is.read(buffer)!=-1) {
				bf.append(new String(buffer));
			}
		}
		catch(Exception ex) {
			ex.printStackTrace();
		} finally {
			if(is != null) {
				try {
					is.close();
				} catch (IOException e) {
				}
			}
		}
		return bf.toString();
	}
	
	/**
	 * Counts entries in /sys/devices/system/cpu/ that CpuCoreFilter accepts; if listing throws,
	 * e.g. listFiles returns null, the default of 1 stays.
	 */
	private int countCpuCores() {
		int cores = 1;
		try
		{
			File dir = new File("/sys/devices/system/cpu/");
			cores = dir.listFiles(new CpuCoreFilter(this)).length;
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
		return cores;
	}
	
	/**
	 * Indices 13 and 14 are the utime and stime fields. Splitting on spaces assumes the process
	 * name contains none. Returns 0 if the stat file is missing.
	 */
	private Long readProcessTime(int pid) {
		String processTimeLine = readFileText("/proc/" + pid + "/stat");
		Long processTime = Long.valueOf(0);
		if(processTimeLine!=null && !processTimeLine.equals("")) {
			String[] arr = processTimeLine.split(" ");
			if(arr!=null && arr.length>=15) {
				// sum of the 14th and 15th fields of /proc/<pid>/stat
				long t = Math.abs(Long.valueOf(arr[13]) + 
										Long.valueOf(arr[14]));
				processTime = t;
			}
		}
		return processTime;
	}
	
	/**
	 * Joins lines with no separator; gives "" when the file is missing or unreadable.
	 */
	private String readFileText(String path) {
		String ret = "";
		File f = new File(path);
		if(!f.exists()) return ret;
		FileReader fr = null; 
        BufferedReader br = null;
        try {
            fr = new FileReader(f);
            br = new BufferedReader(fr);
            String line = "";
            while((line = br.readLine()) != null) {
            	ret += line;
            }
        }
        catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        catch (IOException e) {
        	e.printStackTrace();
        } 
        finally { 
        	if(br != null) {
        		try {
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
        	}
        }
        return ret;
	}
	
	private String readCpuInfoLine(String path) {
		String ret = "";
		File f = new File(path);
		if(!f.exists()) return ret;
		FileReader fr = null; 
        BufferedReader br = null;
        try {
            fr = new FileReader(f);
            br = new BufferedReader(fr);
            String line = "";
            while((line = br.readLine()) != null) {
            	if(line != null) {
            		String lowerCaseLine = line.toLowerCase();
            		if(lowerCaseLine.indexOf("cpu") > -1) {
            			ret = line;
            			break;
            		}
            	}
            }
        }
        catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        catch (IOException e) {
        	e.printStackTrace();
        } 
        finally { 
        	if(br != null) {
        		try {
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
        	}
        }
        return ret;
	}
	
	public Map<String, String> getCpuUsage(int[] pids) {
		final Map<String, String> results = new HashMap<String, String>();
		if(pids==null || pids.length<=0) return results;
		// take a new baseline sample at most every 15 seconds
		if(System.currentTimeMillis()-lastSampleTime >= 15*1000) {
			lastSampleTime = System.currentTimeMillis();
			lastTotalCpuTime = readTotalCpuTime();
			lastProcessTimes.clear();
			for(int pid : pids) {
				Long t = readProcessTime(pid);
				lastProcessTimes.put(pid, t);
			}
			try {
				// The pause after a fresh baseline lets the counters advance before the current
				// sample; between refreshes the delta covers everything since the last baseline,
				// up to 15 seconds.
				Thread.sleep(50);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		
		Long currentTotalCpuTime = readTotalCpuTime();
		Long deltaTotalCpuTime = currentTotalCpuTime - lastTotalCpuTime;
		// With no elapsed total time there is no divisor, so the map comes back empty.
		if(deltaTotalCpuTime<=0) return results;
		
		for(int pid : pids) {
			// Pids missing from the current baseline, e.g. first passed since the last refresh,
			// get no entry until the next refresh.
			if(!lastProcessTimes.containsKey(pid)) continue;
			
			Long currentProcessTime = readProcessTime(pid);
			Long lastProcessTime = lastProcessTimes.get(pid);
			Long deltaProcessTime = currentProcessTime - lastProcessTime;
			if(deltaProcessTime>0) {
				// Example: the process grew 30 ticks while the total grew 400 on 4 cores, so
				// 30*100*4/400 = 30.0, formatted as "30.0".
				float cpuUsagePercent = deltaProcessTime*100f*cpuCount/deltaTotalCpuTime; 
				if(cpuUsagePercent <= 0.0f) continue;
				
				String cpuUsageStr = String.format("%01.1f", Float.valueOf(cpuUsagePercent));
				// Keyed by command line, not pid, so processes sharing a command line overwrite
				// each other, and an empty command line gives a null key.
				results.put(readCmdline(pid), cpuUsageStr);
			}
		}
		return results;
	}
}
