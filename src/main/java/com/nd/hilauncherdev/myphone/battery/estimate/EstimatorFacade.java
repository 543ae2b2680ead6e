package com.nd.hilauncherdev.myphone.battery.estimate;

public class EstimatorFacade {
}
