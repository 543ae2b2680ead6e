package com.nd.hilauncherdev.myphone.backup.helper;

public class BackupSettings {
}
