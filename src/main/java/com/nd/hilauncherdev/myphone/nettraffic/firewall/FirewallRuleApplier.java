package com.nd.hilauncherdev.myphone.nettraffic.firewall;

public class FirewallRuleApplier {
}
