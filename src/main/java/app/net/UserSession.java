/*
 * Holds the current user's id and name in one lazily created shared instance. getInstance uses
 * double-checked locking on the volatile field, while the setters and getters are unsynchronized
 * and both values start out null.
 */
package app.net;

import android.os.UserManager;

public class UserSession {
    public static volatile UserSession instance;
    public String userId;
    public String userName;

    public static UserSession getInstance() {
        if (instance == null) {
            synchronized (UserManager.class) {
                if (instance == null) {
                    instance = new UserSession();
                }
            }
        }
        return instance;
    }

    public String getUserId() {
        return this.userId;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setUserId(String str) {
        this.userId = str;
    }

    public void setUserName(String str) {
        this.userName = str;
    }
}
