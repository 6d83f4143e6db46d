/*
 * Static facade that passes analytics calls unchanged to FirebaseEventsHelper, except SendTiktok,
 * which goes to TiktokHelper.
 */
package com.games.gp.sdks.analysis;

import com.games.gp.sdks.analysis.firebase.FirebaseEventsHelper;
import com.games.gp.sdks.tiktok.TiktokHelper;

public class Analystics {
    public static void Send(String category,String action,String label){
        FirebaseEventsHelper.Send(category,action,label);
    }
    public static void SendTiktok(int type, String msg) {
        try {
            // Loading the class by name first means that, without the TikTok helper on the
            // classpath, ClassNotFoundException is thrown here, caught and printed, and sendEvent
            // is skipped.
            Class.forName("com.games.gp.sdks.tiktok.TiktokHelper");
            TiktokHelper.sendEvent(type,msg);
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
    }

    public static void SendEvent(String sTp, String data) {
        FirebaseEventsHelper.SendEvent(sTp,data);
    }


    /*
     * 埋点上报事件
     */
    public static void sendStreamEvent(String eventType, String data, int newUser) {
        FirebaseEventsHelper.sendStreamEvent(eventType,data,newUser);
    }

    /**
     * Same arguments as sendStreamEvent, but sent through FirebaseEventsHelper's JSON variant.
     */
    public static void sendStreamEventJson(String eventType, String data, int newUser) {
        FirebaseEventsHelper.sendStreamEventJson(eventType,data,newUser);
    }

    public static void sendViewCharges(String Content_Type,String mCharges) {
        FirebaseEventsHelper.sendViewCharges(Content_Type,mCharges);
    }

    public static void sendCallCharge(String ProductName,String mCharges) {
        FirebaseEventsHelper.sendCallCharge(ProductName,mCharges);
    }

    public static void sendChargeSuccess(String Order_ID,String mCharges) {
        FirebaseEventsHelper.sendChargeSuccess(Order_ID,mCharges);
    }
}
