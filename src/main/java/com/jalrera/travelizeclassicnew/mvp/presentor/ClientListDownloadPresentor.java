/*
 * Presenter contract for fetching the client count, the full client list and the purpose list.
 */
package com.jalrera.travelizeclassicnew.mvp.presentor;

import android.content.Context;

public interface ClientListDownloadPresentor
{
    void reqToGetTheClientListCount(Context context);
    void reqToGetTheCompleteClientList(Context context);
    void reqTOGetPurposeListFromPresenter(Context context);
}
