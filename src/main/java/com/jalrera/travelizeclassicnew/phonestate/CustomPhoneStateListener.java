package com.jalrera.travelizeclassicnew.phonestate;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;

import com.jalrera.travelizeclassicnew.utils.PreferenceUtils;

import java.lang.reflect.Method;

/**
 * Stores the latest signal reading as a text level in preferences each time the platform reports a
 * change.
 */
public class CustomPhoneStateListener extends PhoneStateListener
{

    public Context context = null;

    /**
     * Last reading, a GSM level scaled to a percentage: -1 until the first callback, and left
     * unchanged when the EVDO read throws.
     */
    public int signalPercentage = -1;

    public CustomPhoneStateListener(Context context) {
        this.context = context;
    }


    /**
     * Maps a reading to a label: 1 or below gives "NA", 2–30 "Weak", 31–40 "Fair", 41–60
     * "Good", 61–80 "Very Good", above 80 "Excellent". For example, 35 gives "Fair".
     */
    private String convertSignalPercentageToLevel(int signalPercentage) {

        if(signalPercentage < -1) {
            return "NA";
        } else {
            if (signalPercentage <= 0) {
                return "NA";
            } else if (signalPercentage <= 1){
                return "NA";
            } else if(signalPercentage <=30) {
                return "Weak";
            } else if (signalPercentage <=40) {
                return "Fair";
            } else if (signalPercentage <=60) {
                return "Good";
            } else if (signalPercentage <=80) {
                return "Very Good";
            } else if (signalPercentage > 80) {
                return "Excellent";
            } else {
                return "NA";
            }
        }


    }


    /** Called when the signal strength of the phone changes */
    @Override
    public void onSignalStrengthsChanged(SignalStrength signalStrength)
    {
        super.onSignalStrengthsChanged(signalStrength);

        // The CDMA branch runs only when getCdmaDbm() is positive; otherwise the EVDO value is
        // read.
        if(signalStrength.isGsm())
        {
            // GSM reports an ASU level from 0 to 31, or 99 when unknown, which gives -1 ("NA").
            signalPercentage = signalStrength.getGsmSignalStrength() == 99 ? -1 : signalStrength.getGsmSignalStrength() * 100 / 31;
        }
        else if (signalStrength.getCdmaDbm() > 0)
        {
            signalPercentage = signalStrength.getCdmaEcio();
        }
        else
        {
            try{
                signalPercentage = signalStrength.getEvdoSnr();
            }catch(Exception e){
                e.printStackTrace();
            }

        }

        // Written on every callback, so the stored label follows the latest reading.
        PreferenceUtils.addlatestSignalStatusToPref(context, convertSignalPercentageToLevel(signalPercentage));


        try {
            for (Method method : SignalStrength.class.getMethods()) {

                if (method.getName().equals("getLteSignalStrength")) {

                } else if (method.getName().equals("getLteRsrp")) {

                } else if (method.getName().equals("getLteRsrq")) {

                } else if (method.getName().equals("getLteRssnr")) {

                } else if (method.getName().equals("getLteCqi")) {

                }
            }
        } catch(Exception e){
            e.printStackTrace();
        }


    }


}
