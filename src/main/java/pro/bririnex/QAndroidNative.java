/*
 * Declares native entry points through which Java hands notifications and refreshed tokens to
 * native code.
 */
package pro.bririnex;

import java.util.HashMap;

public class QAndroidNative
{
    public static native void sendNotification(HashMap notification);
    public static native void tokenRefresh(String token);

    protected QAndroidNative()
    {

    }
}
