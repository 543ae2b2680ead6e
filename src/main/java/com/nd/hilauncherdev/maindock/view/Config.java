package com.nd.hilauncherdev.maindock.view;

public class Config {
}
