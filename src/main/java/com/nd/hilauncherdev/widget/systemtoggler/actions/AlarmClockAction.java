/*
 * Opens a clock app for the alarm toggle after reporting a statistics event. It first asks the
 * theme component resolver for a package and class pair and, if one comes back, starts that
 * component directly. Otherwise, on a non-stock ROM it picks one vendor clock component from the
 * manufacturer checks and tries to start it with a launcher-style intent. A not-found message
 * appears whenever nothing was started, and on a stock ROM that is every time.
 */
package com.nd.hilauncherdev.widget.systemtoggler.actions;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.kitset.analytics.StatisticsReporter;
import com.nd.hilauncherdev.kitset.util.ActivityUtils;
import com.nd.hilauncherdev.kitset.util.TelephoneUtil;
import com.nd.hilauncherdev.launcher.ShortcutInfo2;
import com.nd.hilauncherdev.theme.resolver.ThemeComponentResolver;
import com.nd.android.pandahome.hd.R;

public class AlarmClockAction extends ToggleAction {

    public AlarmClockAction(ShortcutInfo2 l) {
        super(l);
    }

    @Override
    public void execute(Context context) {
        //闹钟
        StatisticsReporter.reportEvent(context, 3041102);

        // Only the vendor branches set this flag, so it stays false on a stock ROM and when no
        // vendor check matches.
        boolean launched = false;
        // The request lists two names joined by a pipe; a non-null result is read below as a
        // package at index 0 and a class at index 1.
        String[] packageClass = ThemeComponentResolver.getInstance().resolvePackageClass("com.android.alarmclock|com.android.alarmclock.alarmclock");

        // When the resolver gives nothing, hard-coded vendor components are the only fallback.
        if(packageClass == null) {
            String manufacturer = TelephoneUtil.getManufacturer();
            // The checks form a single else-if chain, so at most one vendor component is tried: if
            // the LG launch fails, the Sony, Vivo and later branches are not attempted.
            if(!TelephoneUtil.isStockRom()){
                //lg
                if (manufacturer.equalsIgnoreCase("LGE")) {
                    // Each vendor branch swallows launch failures, such as the component not being
                    // installed, and leaves launched false so the message still appears.
                    try {
                        final Intent intent = new Intent();
                        intent.setComponent(new ComponentName("com.lge.clock", "com.lge.clock.AlarmClockActivity"));
                        intent.setAction(Intent.ACTION_MAIN);
                        intent.addCategory(Intent.CATEGORY_LAUNCHER);
                        // NEW_TASK is required when the context is not an Activity, and
                        // RESET_TASK_IF_NEEDED brings an existing clock task to its root the way a
                        // home screen launch does.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        context.startActivity(intent);
                        launched = true;
                    } catch (Exception e) {

                    }
                }else if (TelephoneUtil.isSony()) {
                    try {
                        final Intent intent = new Intent();
                        // Same launcher-style intent as the LG branch, aimed at the Sony organizer
                        // component instead.
                        intent.setComponent(new ComponentName("com.sonyericsson.organizer", "com.sonyericsson.organizer.Organizer"));
                        intent.setAction(Intent.ACTION_MAIN);
                        intent.addCategory(Intent.CATEGORY_LAUNCHER);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        context.startActivity(intent);
                        launched = true;
                    } catch (Exception e) {

                    }
                }else if(TelephoneUtil.isVivo()){

                    try{
                        final Intent intent = new Intent();
                        // Same launcher-style intent, aimed at a BBKClock timer component.
                        intent.setComponent(new ComponentName("com.android.BBKClock",
                                "com.android.BBKClock.Timer"));
                        intent.setAction(Intent.ACTION_MAIN);
                        intent.addCategory(Intent.CATEGORY_LAUNCHER);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        context.startActivity(intent);
                        launched = true;
                    }catch(Exception e){

                    }

                }else if(TelephoneUtil.isTyDevice()){

                    try{
                        final Intent intent = new Intent();
                        // Same launcher-style intent, aimed at the com.ty.clock main activity.
                        intent.setComponent(new ComponentName("com.ty.clock",
                                "com.ty.clock.MainActivity"));
                        intent.setAction(Intent.ACTION_MAIN);
                        intent.addCategory(Intent.CATEGORY_LAUNCHER);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        context.startActivity(intent);
                        launched = true;

                    }catch(Exception e){

                    }

                }else if(TelephoneUtil.isOntim()){

                    try{
                        final Intent intent = new Intent();
                        // Same launcher-style intent, aimed at the com.ontim.clock app class.
                        intent.setComponent(new ComponentName("com.ontim.clock",
                                "com.ontim.clock.ClockApp"));
                        intent.setAction(Intent.ACTION_MAIN);
                        intent.addCategory(Intent.CATEGORY_LAUNCHER);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        context.startActivity(intent);
                        launched = true;

                    }catch(Exception e){

                    }

                }else if(TelephoneUtil.isLenovo()){

                    try{
                        final Intent intent = new Intent();
                        // Same launcher-style intent, aimed at a deskclock class that sits under
                        // the lenovomobile package.
                        intent.setComponent(new ComponentName("com.lenovomobile.deskclock",
                                "com.lenovomobile.deskclock.com.lenovomobile.clock.Clock"));
                        intent.setAction(Intent.ACTION_MAIN);
                        intent.addCategory(Intent.CATEGORY_LAUNCHER);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        context.startActivity(intent);
                        launched = true;
                    }catch(Exception e){

                    }

                }
            }

            // The message is also the fallback on a stock ROM, because no launch is tried there.
            if(!launched){
                ActivityUtils.showMessage(context, R.string.alarm_clock_not_found);

            }
        }else{
            // The resolved component gets no action, category or flags here, and no not-found
            // message is shown on this path; starting it and handling failure are left to
            // ActivityUtils.startActivity.
            final Intent intent = new Intent();
            intent.setComponent(new ComponentName(packageClass[0],packageClass[1]));
            ActivityUtils.startActivity(context, intent);
        }
    }

}
