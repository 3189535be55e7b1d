package com.jalrera.travelizeclassicnew.syncadapter;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Hands the Authenticator to the account manager.
 */
public class AuthenticatorService extends Service {

    public Authenticator authenticator = null;

    @Override
    public void onCreate() {
        authenticator = new Authenticator(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return authenticator.getIBinder();
    }
}
