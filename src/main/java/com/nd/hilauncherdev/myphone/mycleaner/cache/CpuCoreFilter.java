package com.nd.hilauncherdev.myphone.mycleaner.cache;

public class CpuCoreFilter {
}
