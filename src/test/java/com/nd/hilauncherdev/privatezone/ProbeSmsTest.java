package com.nd.hilauncherdev.privatezone;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
@RunWith(RobolectricTestRunner.class)
public class ProbeSmsTest {
  @Test public void t() throws Exception {
    PrivacyTestSupport.smsPhone();
    System.out.println("SVC " + android.os.ServiceManager.getService("isms"));
    java.lang.reflect.Method m = android.telephony.TelephonyManager.class.getDeclaredMethod("getSmsService"); m.setAccessible(true);
    System.out.println("TM " + m.invoke(null));
    try { System.out.println("DIV " + android.telephony.SmsManager.getDefault().divideMessage("好的")); } catch (Throwable t) { t.printStackTrace(System.out); }
  }
}
